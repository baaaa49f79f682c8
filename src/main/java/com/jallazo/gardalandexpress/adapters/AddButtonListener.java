/*
 * Click handler for a product row's add button. It keeps the adapter and product it was built with
 * and, on click, passes both to ProductAdapter.addToCart, which bumps or creates the cart line.
 */
package com.jallazo.gardalandexpress.adapters;

import android.view.View;

public final class AddButtonListener implements View.OnClickListener {
    public final ProductAdapter adapter;
    public final com.jallazo.gardalandexpress.models.ProductModel product;

    public AddButtonListener(ProductAdapter productAdapter, com.jallazo.gardalandexpress.models.ProductModel productModel) {
        this.adapter = productAdapter;
        this.product = productModel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ProductAdapter.addToCart(this.adapter, this.product);
    }
}
