/*
 * Opens TicketAssociateToSubscriptionActivity for the clicked subscription in the ticket list,
 * passing its id and media code.
 */
package com.jallazo.gardalandexpress.adapters;

import android.content.Intent;
import android.view.View;

import com.jallazo.gardalandexpress.models.Subscription;
import com.jallazo.gardalandexpress.ui.ticket.TicketAssociateToSubscriptionActivity;

public final class TicketAssociateToSubscriptionClickListener implements View.OnClickListener {

    public final Subscription subscription;

    public final TicketListAdapter owner;

    public TicketAssociateToSubscriptionClickListener(TicketListAdapter owner, Subscription subscription) {
        this.owner = owner;
        this.subscription = subscription;
    }


    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(owner.context, TicketAssociateToSubscriptionActivity.class);
        // The keys match those used for the customer association screen, ticket03 for the id and
        // ticket02 for the media code; no ticket06 flag is sent here.
        intent.putExtra("ticket03", subscription.getId());
        intent.putExtra("ticket02", subscription.getMediaCode());
        owner.context.startActivity(intent);
    }

}
