/*
 * Performs the same sync as SubscriptionCallback but is bound to SuccessActivity:
 * BookingStore.syncSubscriptions runs only for a successful HTTP response whose body reports
 * success with a non-null result. Other responses and onFailure do nothing, so failures pass
 * silently.
 */
package app.cart;

import com.jallazo.gardalandexpress.dto.subscription.SubscriptionResponse;
import com.jallazo.gardalandexpress.ui.commerce.SuccessActivity;

import app.booking.BookingStore;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SuccessSubscriptionCallback implements Callback<SubscriptionResponse> {
    public final SuccessActivity activity;

    @Override
    public final void onResponse(Call<SubscriptionResponse> call, Response<SubscriptionResponse> response) {
        if (response.isSuccessful()) {
            SubscriptionResponse body = response.body();
            if (body.isSuccess() && body.getResult() != null) {
                BookingStore.syncSubscriptions(activity, body);
            }
        }
    }

    @Override
    public final void onFailure(Call<SubscriptionResponse> call, Throwable t) {
    }

    public SuccessSubscriptionCallback(SuccessActivity activity) {
        this.activity = activity;
    }
}
