/*
 * Receives the outcome of a session-based drop-in payment for a CartActivity. Before it checks the
 * result, it hides the checkout, terms, content and second payment views and shows the payment
 * text. It then sets the activity result from the result type and adds the error reason as the
 * "msg" extra for errors. Finally it finishes the activity so the caller receives that result.
 */
package app.cart;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.adyen.checkout.dropin.SessionDropInCallback;
import com.adyen.checkout.dropin.SessionDropInResult;
import com.jallazo.gardalandexpress.ui.commerce.CartActivity;

public final class DropInResultHandler implements SessionDropInCallback {
    public final CartActivity activity;

    @Override
    public final void onDropInResult(SessionDropInResult result) {
        activity.checkoutButton.setVisibility(View.GONE);
        activity.termsLayout.setVisibility(View.GONE);
        activity.contentLayout.setVisibility(View.GONE);
        activity.paymentTwoText.setVisibility(View.GONE);
        activity.paymentText.setVisibility(View.VISIBLE);
        // A Finished result maps to RESULT_OK, and CancelledByUser or Error map to RESULT_CANCELED. Any
        // other type sets nothing, so the platform default applies.
        Intent intent = new Intent();
        if (result instanceof SessionDropInResult.Finished) {
            activity.setResult(Activity.RESULT_OK, intent);
        }
        if (result instanceof SessionDropInResult.CancelledByUser) {
            activity.setResult(Activity.RESULT_CANCELED, intent);
        }
        if (result instanceof SessionDropInResult.Error) {
            SessionDropInResult.Error dropInError = (SessionDropInResult.Error) result;
            intent.putExtra("msg", dropInError.getReason());
            activity.setResult(Activity.RESULT_CANCELED, intent);
        }
        // finish runs for every result type, including one that matched no branch.
        activity.finish();
    }

    public DropInResultHandler(CartActivity activity) {
        this.activity = activity;
    }
}
