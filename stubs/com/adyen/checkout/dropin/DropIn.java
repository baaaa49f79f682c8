// Stand-in for the Adyen checkout SDK, whose artifact is not served here (com.adyen.checkout:drop-in).
package com.adyen.checkout.dropin;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import com.adyen.checkout.sessions.core.CheckoutSession;

/**
 * Starts a drop-in payment and hands its result to the callback registered for it, through the
 * activity-result API. There is no Adyen and no shopper here, so a payment is not paid: it ends
 * as cancelled by the shopper, unless a test set {@link #testResult} first.
 */
public final class DropIn {
    /** Test hook, set only from tests: how the next payment ends, e.g. new Finished("Authorised") for paid. */
    public static SessionDropInResult testResult;

    private DropIn() {
    }

    /** Must be called before the caller is started, like any activity-result registration. */
    public static ActivityResultLauncher<CheckoutSession> registerForDropInResult(ActivityResultCaller caller,
            SessionDropInCallback callback) {
        return caller.registerForActivityResult(new ResultContract(), callback::onDropInResult);
    }

    public static void startPayment(Context context, ActivityResultLauncher<CheckoutSession> launcher,
            CheckoutSession checkoutSession, DropInConfiguration dropInConfiguration,
            Class<? extends SessionDropInService> serviceClass) {
        launcher.launch(checkoutSession);
    }

    /** The result is known without starting an activity: it is delivered once the caller is started. */
    private static final class ResultContract extends ActivityResultContract<CheckoutSession, SessionDropInResult> {
        @Override
        public Intent createIntent(Context context, CheckoutSession session) {
            throw new IllegalStateException("drop-in has no activity here");
        }

        @Override
        public SessionDropInResult parseResult(int resultCode, Intent intent) {
            return new SessionDropInResult.CancelledByUser();
        }

        @Override
        public SynchronousResult<SessionDropInResult> getSynchronousResult(Context context, CheckoutSession session) {
            SessionDropInResult result = testResult != null ? testResult : new SessionDropInResult.CancelledByUser();
            testResult = null;
            return new SynchronousResult<>(result);
        }
    }
}
