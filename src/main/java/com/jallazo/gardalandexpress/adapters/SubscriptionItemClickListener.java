/*
 * Opens the detail screen for a subscription tapped in the associable list, passing its id and a
 * marker that names the associate-to-subscription screen as the origin.
 */
package com.jallazo.gardalandexpress.adapters;

import android.content.Intent;
import android.view.View;

import com.jallazo.gardalandexpress.models.Subscription;
import com.jallazo.gardalandexpress.ui.ticket.TicketDetailActivity;

public final class SubscriptionItemClickListener implements View.OnClickListener {
    public final Subscription subscription;
    public final AssociableSubscriptionAdapter adapter;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.context, TicketDetailActivity.class);
        intent.putExtra("ticket04", this.subscription.getId());
        intent.putExtra("origin01", "ticketAssociateToSubscriptionActivity");
        // NO_HISTORY keeps the detail screen off the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        this.adapter.context.startActivity(intent);
    }

    /**
     * Constructor
     */
    public SubscriptionItemClickListener(AssociableSubscriptionAdapter adapter, Subscription subscription) {
        this.adapter = adapter;
        this.subscription = subscription;
    }
}
