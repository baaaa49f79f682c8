/*
 * Click handler that opens TicketDetailActivity for one subscription from the adapter's context.
 * It passes the subscription's id under ticket04 and ticketListActivity as the origin under
 * origin01.
 */
package com.jallazo.gardalandexpress.adapters;

import android.content.Intent;
import android.view.View;

import com.jallazo.gardalandexpress.models.Subscription;
import com.jallazo.gardalandexpress.ui.ticket.TicketDetailActivity;

public final class SubscriptionDetailListener implements View.OnClickListener {
    public final TicketListAdapter adapter;
    public final Subscription subscription;

    public SubscriptionDetailListener(TicketListAdapter ticketListAdapter, Subscription subscription) {
        this.adapter = ticketListAdapter;
        this.subscription = subscription;
    }

    @Override
    public final void onClick(View view) {
        TicketListAdapter adapter = this.adapter;
        Intent intent = new Intent(adapter.context, TicketDetailActivity.class);
        intent.putExtra("ticket04", this.subscription.getId());
        intent.putExtra("origin01", "ticketListActivity");
        // setFlags replaces any earlier flags, and FLAG_ACTIVITY_NO_HISTORY keeps the detail
        // screen out of the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        adapter.context.startActivity(intent);
    }
}
