/*
 * Handles the OK button of the cart-change dialog that AvailabilityCallback builds, reaching the
 * CartActivity through that callback: it shows the checkout button and terms, hides the second
 * payment text, then cancels the dialog.
 */
package app.cart;

import android.content.DialogInterface;
import android.view.View;

public final class DialogCancelClickListener implements DialogInterface.OnClickListener {
    public final AvailabilityCallback callback;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        callback.activity.checkoutButton.setVisibility(View.VISIBLE);
        callback.activity.termsLayout.setVisibility(View.VISIBLE);
        callback.activity.paymentTwoText.setVisibility(View.GONE);
        dialog.cancel();
    }

    public DialogCancelClickListener(AvailabilityCallback callback) {
        this.callback = callback;
    }
}
