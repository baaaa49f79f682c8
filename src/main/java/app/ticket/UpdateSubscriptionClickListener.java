/*
 * Reads the customer code from the session token's name-identifier claim. When the code is
 * present, it shows the loading bar and queues updateSubscription for that code, with a
 * TicketDetailUpdateCallback bound to the same activity.
 */
package app.ticket;

import android.view.View;

import com.auth0.android.jwt.JWT;
import com.jallazo.gardalandexpress.api.SubscriptionService;
import com.jallazo.gardalandexpress.dto.subscription.SubscriptionUpdateRequest;
import com.jallazo.gardalandexpress.ui.ticket.TicketDetailActivity;

import core.AppSession;
import network.ServiceFactory;

/**
 * Reloads the user's subscriptions for TicketDetailActivity; TicketDetailUpdateCallback redraws
 * the card. Without a user id the click is ignored.
 */
public final class UpdateSubscriptionClickListener implements View.OnClickListener {
    public final TicketDetailActivity activity;

    public UpdateSubscriptionClickListener(TicketDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Left empty if the token is missing or unparsable. asString can also yield null, and in
        // either case the request is skipped.
        String customerCode = "";
        try {
            JWT jwt = new JWT(AppSession.instance.getToken());
            customerCode = jwt.getClaim("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/nameidentifier").asString();
        } catch (Exception ignored) {
        }
        if (customerCode != null && !customerCode.isEmpty()) {
            // Shown just before the call is queued; TicketDetailUpdateCallback hides it on every
            // reply and on failure.
            activity.loadingBar.setVisibility(View.VISIBLE);
            SubscriptionUpdateRequest request = new SubscriptionUpdateRequest();
            request.setCustomerCode(customerCode);
            ServiceFactory.create(SubscriptionService.class).updateSubscription(request).enqueue(new TicketDetailUpdateCallback(activity));
        }
    }
}
