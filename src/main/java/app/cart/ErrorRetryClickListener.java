/*
 * Retry handler for ErrorActivity: it starts CartActivity with isUpsell and loadAdyen both false,
 * unlike the relaunch in AvailabilityCallback, which sets loadAdyen true and passes session data.
 */
package app.cart;

import android.content.Intent;
import android.view.View;

import com.jallazo.gardalandexpress.ui.commerce.CartActivity;
import com.jallazo.gardalandexpress.ui.commerce.ErrorActivity;

public final class ErrorRetryClickListener implements View.OnClickListener {
    public final ErrorActivity activity;

    public ErrorRetryClickListener(ErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent redirectCart = new Intent(activity, CartActivity.class);
        redirectCart.putExtra("isUpsell", false);
        redirectCart.putExtra("loadAdyen", false);
        activity.startActivity(redirectCart);
    }
}
