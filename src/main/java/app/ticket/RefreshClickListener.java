/*
 * Sends a subscription update for the signed-in customer when the refresh tile is clicked. The
 * customer code comes from the session token, and the reply goes to SubscriptionUpdateCallback,
 * which gets both the fragment and its host activity. The loading bar is shown only once the code
 * is known, just before the call is queued.
 */
package app.ticket;

import android.view.View;

import com.auth0.android.jwt.JWT;
import com.jallazo.gardalandexpress.api.SubscriptionService;
import com.jallazo.gardalandexpress.dto.subscription.SubscriptionUpdateRequest;

import core.AppSession;
import network.ServiceFactory;

/**
 * Refresh tile of TicketHomeFragment: reloads the user's subscriptions, which
 * SubscriptionUpdateCallback saves before it redraws the badges. Without a user id the click is
 * ignored.
 */
public final class RefreshClickListener implements View.OnClickListener {
    public final TicketHomeFragment fragment;

    public RefreshClickListener(TicketHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Starts empty so that a missing token, an unparsable token or an absent claim all end at
        // the check below, which then skips the request.
        String customerCode = "";
        try {
            JWT jwt = new JWT(AppSession.instance.getToken());
            customerCode = jwt.getClaim("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/nameidentifier").asString();
        } catch (Exception ignored) {
        }
        if (customerCode != null && !customerCode.isEmpty()) {
            fragment.loadingBar.setVisibility(View.VISIBLE);
            SubscriptionUpdateRequest request = new SubscriptionUpdateRequest();
            request.setCustomerCode(customerCode);
            ServiceFactory.create(SubscriptionService.class).updateSubscription(request)
                    .enqueue(new SubscriptionUpdateCallback(fragment, fragment.getActivity()));
        }
    }
}
