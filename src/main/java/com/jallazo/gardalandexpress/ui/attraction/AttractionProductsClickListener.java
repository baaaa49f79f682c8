package com.jallazo.gardalandexpress.ui.attraction;

import android.content.Intent;
import android.view.View;

import com.jallazo.gardalandexpress.ui.commerce.ProductsActivity;
import com.jallazo.gardalandexpress.ui.ticket.TicketAddActivity;

/**
 * Redirige al listado de productos o a la pantalla de añadir entradas según se use o no el
 * comercio online
 */
public final class AttractionProductsClickListener implements View.OnClickListener {
    private final AttractionDetailActivity activity;

    public AttractionProductsClickListener(AttractionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        // With the cart enabled, the products screen gets the attraction id. Otherwise the
        // add-ticket screen gets "origin01" naming the attraction detail as its source.
        if (activity.cartEnabled) {
            intent = new Intent(activity, ProductsActivity.class);
            intent.putExtra("attractionId", activity.attraction.getId());
        } else {
            intent = new Intent(activity, TicketAddActivity.class);
            intent.putExtra("origin01", "attractionDetailActivity");
        }

        activity.startActivity(intent);
    }
}
