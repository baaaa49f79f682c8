/*
 * Requests a subscription update for the signed-in customer from the ticket list screen. The
 * customer code is the name identifier claim of the session JWT. The request is sent only when
 * that code is non-empty and the adapter's context is a TicketListActivity, and its answer goes to
 * UpdateSubscriptionCallback with that activity.
 */
package com.jallazo.gardalandexpress.adapters;

import android.view.View;

import com.auth0.android.jwt.JWT;
import com.jallazo.gardalandexpress.api.SubscriptionService;
import com.jallazo.gardalandexpress.dto.subscription.SubscriptionUpdateRequest;
import com.jallazo.gardalandexpress.ui.ticket.TicketListActivity;

import core.AppSession;
import network.ServiceFactory;
import app.ticket.UpdateSubscriptionCallback;

public final class TicketUpdateClickListener implements View.OnClickListener {
    public final TicketListAdapter owner;

    public TicketUpdateClickListener(TicketListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (owner.context instanceof TicketListActivity) {
            TicketListActivity activity = (TicketListActivity) owner.context;
            // Starts empty, so a token that cannot be parsed, or lacks the claim, falls through to
            // the guard below.
            String customerCode = "";
            try{
                JWT jwt = new JWT(AppSession.instance.getToken());
                customerCode = jwt.getClaim("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/nameidentifier").asString();
            } catch (Exception e) {
            }
            // With no customer code the click does nothing: no dialog and no loading bar.
            if (customerCode != null && !customerCode.isEmpty()) {

                activity.loadingBar.setVisibility(View.VISIBLE);
                SubscriptionUpdateRequest subscriptionUpdateRequest = new SubscriptionUpdateRequest();
                subscriptionUpdateRequest.setCustomerCode(customerCode);
                ServiceFactory.create(SubscriptionService.class).updateSubscription(subscriptionUpdateRequest).enqueue(
                        new UpdateSubscriptionCallback(activity)
                );
            }
        }
    }
}
