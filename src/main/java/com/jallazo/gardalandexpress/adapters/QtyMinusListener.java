/*
 * Click handler for a cart row's minus or remove button. On click it passes its stored adapter and
 * product to ProductAdapter.removeFromCart, which lowers that product's quantity by one or drops
 * its line.
 */
package com.jallazo.gardalandexpress.adapters;

import android.view.View;

public final class QtyMinusListener implements View.OnClickListener {
    public final ProductAdapter adapter;
    public final com.jallazo.gardalandexpress.models.ProductModel product;

    public QtyMinusListener(ProductAdapter productAdapter, com.jallazo.gardalandexpress.models.ProductModel productModel) {
        this.adapter = productAdapter;
        this.product = productModel;
    }

    @Override
    public final void onClick(View view) {
        ProductAdapter.removeFromCart(this.adapter, this.product);
    }
}
