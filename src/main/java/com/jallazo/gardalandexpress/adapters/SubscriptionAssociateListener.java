/*
 * Sends a request to associate the host activity's ticket with a tapped subscription, for the
 * customer identified by the session token. The customer id comes from one claim of the JWT held
 * by AppSession. The request carries the activity's ticketCode, the subscription's media code and
 * that id, and its reply is handled by ActivateSubscriptionCallback with the activity.
 */
package com.jallazo.gardalandexpress.adapters;

import android.content.Context;
import android.view.View;

import com.auth0.android.jwt.JWT;
import com.jallazo.gardalandexpress.api.SubscriptionService;
import com.jallazo.gardalandexpress.dto.subscription.SubscriptionAssociateRequest;
import com.jallazo.gardalandexpress.models.Subscription;
import com.jallazo.gardalandexpress.ui.ticket.TicketAssociateToSubscriptionActivity;
import core.AppSession;
import network.ServiceFactory;
import app.ticket.ActivateSubscriptionCallback;

public final class SubscriptionAssociateListener implements View.OnClickListener {
    public final Subscription subscription;
    public final AssociableSubscriptionAdapter adapter;

    @Override
    public void onClick(View view) {
        Context context = this.adapter.context;
        // Only a TicketAssociateToSubscriptionActivity host gets any action; other contexts ignore
        // the tap.
        if (context instanceof TicketAssociateToSubscriptionActivity) {
            TicketAssociateToSubscriptionActivity activity = (TicketAssociateToSubscriptionActivity) context;
            String mediaCode = this.subscription.getMediaCode();

            String customerId = "";
            // A token that fails to decode throws here and leaves the id empty; a missing claim
            // can leave it null. In both cases no request is sent.
            try {
                JWT decoded = new JWT(AppSession.instance.getToken());
                customerId = decoded.getClaim("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/nameidentifier").asString();
            } catch (Exception ignored) {
            }
            if (customerId != null && !customerId.isEmpty()) {
                SubscriptionService subscriptionService = ServiceFactory.create(SubscriptionService.class);
                SubscriptionAssociateRequest assocRequest = new SubscriptionAssociateRequest();
                assocRequest.setTicketCode(activity.ticketCode);
                assocRequest.setMediaCode(mediaCode);
                assocRequest.setCustomerId(customerId);
                subscriptionService.associate(assocRequest).enqueue(new ActivateSubscriptionCallback(activity));
                return;
            }
            // Without a customer id, the activity shows its error with an empty message.
            try {
                activity.showError("");
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Constructor
     */
    public SubscriptionAssociateListener(AssociableSubscriptionAdapter adapter, Subscription subscription) {
        this.adapter = adapter;
        this.subscription = subscription;
    }
}
