package app.cart;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.adyen.checkout.dropin.m_2;
import com.adyen.checkout.dropin.n;
import com.jallazo.gardalandexpress.ui.commerce.CartActivity;

/**
 * Handles the drop-in result by hiding the checkout UI and finishing the cart with a result code
 * for the caller.
 */
public final class DropInResultHandler implements m_2 {
    public final CartActivity activity;

    @Override
    public final void a(n result) {
        activity.checkoutButton.setVisibility(View.GONE);
        activity.termsLayout.setVisibility(View.GONE);
        activity.contentLayout.setVisibility(View.GONE);
        activity.paymentTwoText.setVisibility(View.GONE);
        activity.paymentText.setVisibility(View.VISIBLE);
        // A result of type n.c_2 maps to RESULT_OK, and n.a_2 or n.b_2 map to RESULT_CANCELED. Any
        // other type sets nothing, so the platform default applies.
        Intent intent = new Intent();
        if (result instanceof n.c_2) {
            activity.setResult(Activity.RESULT_OK, intent);
        }
        if (result instanceof n.a_2) {
            activity.setResult(Activity.RESULT_CANCELED, intent);
        }
        if (result instanceof n.b_2) {
            n.b_2 dropInError = (n.b_2) result;
            // The error text goes to the caller under the "msg" extra.
            intent.putExtra("msg", dropInError.a);
            activity.setResult(Activity.RESULT_CANCELED, intent);
        }
        activity.finish();
    }

    public DropInResultHandler(CartActivity activity) {
        this.activity = activity;
    }
}
