/*
 * Click listener that calls showProductList on its ProductsActivity, the same call
 * ProductsAvailabilityCallback makes when an attraction is preselected.
 */
package app.cart;

import android.view.View;

import com.jallazo.gardalandexpress.ui.commerce.ProductsActivity;

public final class RefreshProductsClickListener implements View.OnClickListener {
    public final ProductsActivity activity;

    @Override
    public final void onClick(View view) {
        activity.showProductList();
    }

    public RefreshProductsClickListener(ProductsActivity activity) {
        this.activity = activity;
    }
}
