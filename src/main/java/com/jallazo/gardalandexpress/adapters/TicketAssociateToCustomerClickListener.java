/*
 * Opens TicketAssociateToCustomerActivity for one subscription of the ticket list when its row
 * control is clicked.
 */
package com.jallazo.gardalandexpress.adapters;

import android.content.Intent;
import android.view.View;

import com.jallazo.gardalandexpress.models.Subscription;
import com.jallazo.gardalandexpress.ui.ticket.TicketAssociateToCustomerActivity;

public final class TicketAssociateToCustomerClickListener implements View.OnClickListener {
    public final Subscription subscription;

    public final TicketListAdapter owner;

    public TicketAssociateToCustomerClickListener(TicketListAdapter owner, Subscription subscription) {
        this.owner = owner;
        this.subscription = subscription;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(owner.context, TicketAssociateToCustomerActivity.class);
        // The extras use the same keys as the activation callback: ticket03 for the id and
        // ticket02 for the media code.
        intent.putExtra("ticket03", subscription.getId());
        intent.putExtra("ticket02", subscription.getMediaCode());
        // ticket06 is true only when the owner's list holds two or more subscriptions.
        intent.putExtra("ticket06", owner.subscriptions.size() > 1);

        owner.context.startActivity(intent);
    }

}
