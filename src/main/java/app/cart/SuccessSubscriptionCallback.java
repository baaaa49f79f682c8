package app.cart;

import com.jallazo.gardalandexpress.dto.subscription.SubscriptionResponse;
import com.jallazo.gardalandexpress.ui.commerce.SuccessActivity;

import app.booking.BookingStore;
import pe.a0_2;

/**
 * Syncs subscriptions from the success screen. Failures and unsuccessful responses are ignored.
 */
public final class SuccessSubscriptionCallback implements pe.d<SubscriptionResponse> {
    public final SuccessActivity activity;

    @Override
    public final void f(a0_2 response) {
        if (response.b()) {
            SubscriptionResponse body = (SubscriptionResponse) response.b;
            // Sync runs only when the success flag is set and a result is present.
            if (body.isSuccess() && body.getResult() != null) {
                BookingStore.syncSubscriptions(activity, body);
            }
        }
    }

    @Override
    public final void g(Throwable t) {
    }

    public SuccessSubscriptionCallback(SuccessActivity activity) {
        this.activity = activity;
    }
}
