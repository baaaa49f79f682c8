/*
 * Opens CartActivity from ProductsActivity with the activity's upsell flag as isUpsell, launching
 * through its resultLauncher so ProductsActivity receives the cart's result.
 */
package app.cart;

import android.content.Intent;
import android.view.View;

import com.jallazo.gardalandexpress.ui.commerce.CartActivity;
import com.jallazo.gardalandexpress.ui.commerce.ProductsActivity;

public final class UpsellCartClickListener implements View.OnClickListener {
    public final ProductsActivity activity;

    @Override
    public final void onClick(View view) {
        Intent cart = new Intent(activity, CartActivity.class);
        cart.putExtra("isUpsell", activity.upsell);
        activity.resultLauncher.launch(cart);
    }

    public UpsellCartClickListener(ProductsActivity activity) {
        this.activity = activity;
    }
}
