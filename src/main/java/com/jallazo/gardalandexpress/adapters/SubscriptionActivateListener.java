package com.jallazo.gardalandexpress.adapters;

import android.view.View;

import com.auth0.android.jwt.JWT;
import com.jallazo.gardalandexpress.api.RideService;
import com.jallazo.gardalandexpress.api.SubscriptionService;
import com.jallazo.gardalandexpress.dto.subscription.SelfActivationMedia;
import com.jallazo.gardalandexpress.models.Subscription;

import core.AppSession;
import network.ServiceFactory;

/**
 * Activates a subscription from its media and verification codes, fetching the timetable first
 * when the subscription has one.
 */
public final class SubscriptionActivateListener implements View.OnClickListener {
    public final TicketListAdapter adapter;
    public final Subscription subscription;

    public SubscriptionActivateListener(TicketListAdapter ticketListAdapter, Subscription subscription) {
        this.adapter = ticketListAdapter;
        this.subscription = subscription;
    }

    @Override
    public final void onClick(View view) {
        String mediaCode = this.subscription.getMediaCode();
        String verificationCode = this.subscription.getVerificationCode();
        boolean timeTable = this.subscription.getTimeTable();
        // Only timed subscriptions need their first attraction. For them an empty list throws here,
        // before any request is made.
        Integer attractionId = timeTable ? this.subscription.getAttractions().get(0) : null;
        TicketListAdapter adapter = this.adapter;
        String customerId = "";
        try {
            // The customer id is read from the session token's name identifier claim
            JWT jwt = new JWT(AppSession.instance.getToken());
            customerId = jwt.getClaim("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/nameidentifier").asString();
        } catch (Exception ignored) {
        }
        // When reading the token or its claim fails, customerId is "" or null and no request is
        // sent. An error with an empty message is shown instead.
        if (customerId != null && !customerId.isEmpty()) {
            // Timed subscriptions fetch the first attraction's timetable. The callback is given
            // the two codes and the customer id.
            if (timeTable) {
                try {
                    RideService rideService = ServiceFactory.create(RideService.class);
                    final TimeSlotResponseCallback callback = new TimeSlotResponseCallback(adapter, mediaCode, customerId, verificationCode);
                    rideService.getTimeTable(attractionId.toString()).enqueue(callback);
                } catch (Exception e) {
                }
            } else {
                // Otherwise activation is requested at once with the two codes and the customer
                // id.
                SubscriptionService service = ServiceFactory.create(SubscriptionService.class);
                SelfActivationMedia selfActivationMedia = new SelfActivationMedia();
                selfActivationMedia.setMediaCode(mediaCode);
                selfActivationMedia.setVerificationCode(verificationCode);
                selfActivationMedia.setCustomerId(customerId);
                final ActivateSubscriptionCallback callback = new ActivateSubscriptionCallback(adapter);
                service.activate(selfActivationMedia).enqueue(callback);
            }
        } else {
            try {
                TicketListAdapter.showError(adapter.context, "");
            } catch (Exception ignored) {
            }
        }
    }
}
