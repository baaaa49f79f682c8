/*
 * Click handler for a badge row. It opens TicketAddActivity for the entry whose code is "-1"; for
 * any other entry it opens TicketListActivity and passes the entry's code under ticket05.
 */
package com.jallazo.gardalandexpress.adapters;

import android.content.Intent;
import android.view.View;

import com.jallazo.gardalandexpress.ui.ticket.TicketAddActivity;
import com.jallazo.gardalandexpress.ui.ticket.TicketListActivity;

public final class TicketClickListener implements View.OnClickListener {
    public final BadgeAdapter adapter;
    public final com.jallazo.gardalandexpress.models.AttractionItem ticket;

    public TicketClickListener(BadgeAdapter badgeAdapter, com.jallazo.gardalandexpress.models.AttractionItem attractionItem) {
        this.adapter = badgeAdapter;
        this.ticket = attractionItem;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        // "-1" marks the entry used to add a new ticket
        if (this.ticket.code.equals("-1")) {
            intent = new Intent(this.adapter.context, TicketAddActivity.class);
        } else {
            intent = new Intent(this.adapter.context, TicketListActivity.class);
            intent.putExtra("ticket05", this.ticket.code);
        }
        // Started from the adapter's context, which BadgeAdapter receives as an Activity, so no
        // new-task flag is needed.
        this.adapter.context.startActivity(intent);
    }
}
