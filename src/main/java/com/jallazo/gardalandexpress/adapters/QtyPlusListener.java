/*
 * Click handler for a cart row's plus button. On click it passes its stored adapter and product to
 * ProductAdapter.addToCart, which raises that product's cart quantity by one.
 */
package com.jallazo.gardalandexpress.adapters;

import android.view.View;

public final class QtyPlusListener implements View.OnClickListener {
    public final ProductAdapter adapter;
    public final com.jallazo.gardalandexpress.models.ProductModel product;

    public QtyPlusListener(ProductAdapter productAdapter, com.jallazo.gardalandexpress.models.ProductModel productModel) {
        this.adapter = productAdapter;
        this.product = productModel;
    }

    @Override
    public final void onClick(View view) {
        ProductAdapter.addToCart(this.adapter, this.product);
    }
}
