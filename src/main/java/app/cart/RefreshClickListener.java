/*
 * Click listener that restarts checkout by calling startCheckout on the CartActivity it was built
 * with.
 */
package app.cart;

import android.view.View;

import com.jallazo.gardalandexpress.ui.commerce.CartActivity;

public final class RefreshClickListener implements View.OnClickListener {
    public final CartActivity activity;

    @Override
    public final void onClick(View view) {
        activity.startCheckout();
    }

    public RefreshClickListener(CartActivity activity) {
        this.activity = activity;
    }
}
