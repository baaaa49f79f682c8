/*
 * Sends a subscription update for the signed-in customer from the booking-add list. The adapter's
 * BookingAddActivity supplies the loading indicator and is passed to SubscriptionUpdateCallback.
 * The customer code is the name identifier claim of the session JWT.
 */
package com.jallazo.gardalandexpress.adapters;

import android.view.View;

import com.auth0.android.jwt.JWT;
import com.jallazo.gardalandexpress.api.SubscriptionService;
import com.jallazo.gardalandexpress.dto.subscription.SubscriptionUpdateRequest;
import com.jallazo.gardalandexpress.ui.booking.BookingAddActivity;

import core.AppSession;
import app.booking.listeners.SubscriptionUpdateCallback;
import network.ServiceFactory;

public final class UpdateClickListener implements View.OnClickListener {
    public final SubscriptionAdapter adapter;

    public UpdateClickListener(SubscriptionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // Any other host context makes the click a no-op.
        if (adapter.context instanceof BookingAddActivity) {

            BookingAddActivity activity = (BookingAddActivity) adapter.context;
            String customerCode = "";
            try {
                JWT jwt = new JWT(AppSession.instance.getToken());
                customerCode = jwt.getClaim("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/nameidentifier").asString();
            } catch (Exception e) {
            }
            // A missing or empty claim leaves the click without effect; unlike an activation
            // click, no error dialog is shown.
            if(customerCode != null && !customerCode.isEmpty()){

                activity.loadingIndicator.setVisibility(View.VISIBLE);
                // The update request carries only the customer code, not the row's subscription.
                SubscriptionUpdateRequest subscriptionUpdateRequest = new SubscriptionUpdateRequest();
                subscriptionUpdateRequest.setCustomerCode(customerCode);
                ServiceFactory.create(SubscriptionService.class).updateSubscription(subscriptionUpdateRequest).enqueue(
                        new SubscriptionUpdateCallback(activity)
                );
            }
        }
    }
}
