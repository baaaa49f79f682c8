/*
 * Flips the autoCheckout flag on CartActivity and ties the checkout button to it. When the flag is
 * true the button is enabled with white text; when false it is disabled with grey text. Each click
 * inverts the state, so two clicks restore it.
 */
package app.cart;

import android.view.View;

import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.ui.commerce.CartActivity;

public final class TaxToggleClickListener implements View.OnClickListener {
    public final CartActivity activity;

    @Override
    public final void onClick(View view) {
        activity.autoCheckout = !activity.autoCheckout;
        activity.checkoutButton.setEnabled(activity.autoCheckout);
        activity.checkoutButton.setTextColor(activity.getResources().getColor(activity.autoCheckout ? R.color.white : R.color.gardaland_grey_text));
    }

    public TaxToggleClickListener(CartActivity activity) {
        this.activity = activity;
    }
}
