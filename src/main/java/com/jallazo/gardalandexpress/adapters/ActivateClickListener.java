package com.jallazo.gardalandexpress.adapters;

import android.content.Context;
import android.view.View;

import com.auth0.android.jwt.JWT;
import com.jallazo.gardalandexpress.api.RideService;
import com.jallazo.gardalandexpress.api.SubscriptionService;
import com.jallazo.gardalandexpress.dto.subscription.ActivationRequest;
import com.jallazo.gardalandexpress.models.Subscription;
import com.jallazo.gardalandexpress.ui.booking.BookingAddActivity;

import core.AppSession;
import app.booking.listeners.ActivateSubscriptionCallback;
import app.booking.listeners.TimeSlotsCallback;
import network.ServiceFactory;

/**
 * Click handler for one subscription row's activate button. It acts only when the adapter's
 * context is a BookingAddActivity; otherwise the click does nothing.
 */
public final class ActivateClickListener implements View.OnClickListener {
    public final SubscriptionAdapter adapter;
    public final Subscription subscription;

    public ActivateClickListener(SubscriptionAdapter adapter, Subscription subscription) {
        this.adapter = adapter;
        this.subscription = subscription;
    }

    @Override
    public final void onClick(View view) {
        Context context = adapter.context;
        if (context instanceof BookingAddActivity) {
            BookingAddActivity activity = (BookingAddActivity) context;
            Subscription subscr = subscription;
            String mediaCode = subscr.getMediaCode();
            String verificationCode = subscr.getVerificationCode();
            boolean timeTable = subscr.getTimeTable();
            // Only timed subscriptions use their first attraction. For them an empty attractions
            // list throws here, before the token is read or any request is sent.
            Integer attractionId = timeTable ? subscr.getAttractions().get(0) : null;

            // the customer code is the name identifier claim of the session token
            String customerCode = "";
            try {
                JWT jwt = new JWT(AppSession.instance.getToken());
                customerCode = jwt.getClaim("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/nameidentifier").asString();
            } catch (Exception e) {
            }
            // The error dialog runs when the token or its claim could not be read, because
            // customerCode then still holds the initial empty string or is null.
            if (customerCode != null && !customerCode.isEmpty()) {
                activity.loadingIndicator.setVisibility(View.VISIBLE);
                // Subscriptions with a timetable first request the ride times for the attraction.
                // All others send the activation request directly.
                if (timeTable) {
                    try {
                        ServiceFactory.create(RideService.class).
                                getTimeTable(attractionId.toString()).
                                enqueue(new TimeSlotsCallback(activity, mediaCode, verificationCode, customerCode));
                    } catch (Exception ignored) {
                    }
                } else {
                    ActivationRequest activationRequest = new ActivationRequest();
                    activationRequest.setMediaCode(mediaCode);
                    activationRequest.setVerificationCode(verificationCode);
                    activationRequest.setCustomerCode(customerCode);
                    ServiceFactory.create(SubscriptionService.class).
                            activate(activationRequest).
                            enqueue(new ActivateSubscriptionCallback(activity));
                }
            } else {
                try {
                    activity.showErrorDialog("");
                } catch (Exception ignored) {
                }
            }
        }
    }
}
