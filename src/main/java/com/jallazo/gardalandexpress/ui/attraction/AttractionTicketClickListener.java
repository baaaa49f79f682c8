/*
 * Opens the products screen for the current attraction when the detail activity's cart flag is
 * false, and otherwise the ticket-add screen, tagged with its origin.
 */
package com.jallazo.gardalandexpress.ui.attraction;

import android.content.Intent;
import android.view.View;

import com.jallazo.gardalandexpress.ui.commerce.ProductsActivity;
import com.jallazo.gardalandexpress.ui.ticket.TicketAddActivity;

public final class AttractionTicketClickListener implements View.OnClickListener {
    private final AttractionDetailActivity activity;

    public AttractionTicketClickListener(AttractionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Example: cartEnabled false leads to ProductsActivity with the attraction id; cartEnabled
        // true leads to TicketAddActivity.
        if (!activity.cartEnabled) {
            intent = new Intent(activity, ProductsActivity.class);
            intent.putExtra("attractionId", activity.attraction.getId());
        } else {
            intent = new Intent(activity, TicketAddActivity.class);
            intent.putExtra("origin01", "attractionDetailActivity");
        }
        activity.startActivity(intent);
    }
}
