/*
 * Syncs subscription data into BookingStore after a subscription request made from CartActivity.
 * The sync runs only when the HTTP call succeeded and the body reports success with a non-null
 * result. Every other response and any network failure are ignored, so stored data stays as it
 * was.
 */
package app.cart;

import com.jallazo.gardalandexpress.dto.subscription.SubscriptionResponse;
import com.jallazo.gardalandexpress.ui.commerce.CartActivity;

import app.booking.BookingStore;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SubscriptionCallback implements Callback<SubscriptionResponse> {
    public final CartActivity activity;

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

    public SubscriptionCallback(CartActivity activity) {
        this.activity = activity;
    }
}
