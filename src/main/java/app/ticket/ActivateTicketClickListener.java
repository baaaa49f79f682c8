/*
 * Click handler that reads the session token's name-identifier claim as the customer code, then
 * sends one of two requests for the activity's subscription. A timetable subscription asks for the
 * time table of its first attraction and hands its id, media code and verification code on to
 * RideTimesCallback. Any other subscription sends an activation request with media, verification
 * and customer codes, answered by TicketDetailActivateCallback.
 */
package app.ticket;

import android.view.View;

import com.auth0.android.jwt.JWT;
import com.jallazo.gardalandexpress.api.RideService;
import com.jallazo.gardalandexpress.api.SubscriptionService;
import com.jallazo.gardalandexpress.dto.subscription.SubscriptionActivateRequest;
import com.jallazo.gardalandexpress.models.Subscription;
import com.jallazo.gardalandexpress.ui.ticket.TicketDetailActivity;

import core.AppSession;
import network.ServiceFactory;

/**
 * Activates the ticket shown by TicketDetailActivity: a timed ticket first offers the ride times
 * of its first attraction (RideTimesCallback), any other is activated at once.
 */
public final class ActivateTicketClickListener implements View.OnClickListener {
    public final TicketDetailActivity activity;

    public ActivateTicketClickListener(TicketDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Subscription subscription = activity.subscription;
        String customerCode = "";
        // A missing or unparsable token throws here and leaves customerCode empty; asString can
        // also return null, hence the null check below.
        try {
            JWT jwt = new JWT(AppSession.instance.getToken());
            customerCode = jwt.getClaim("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/nameidentifier").asString();
        } catch (Exception ignored) {
        }
        // Without a user id no request is sent and the generic error is shown.
        if (customerCode == null || customerCode.isEmpty()) {
            try {
                activity.showError("", "");
            } catch (Exception ignored) {
            }
            return;
        }
        // Shown only after the customer check, so the early return never leaves the bar visible.
        activity.loadingBar.setVisibility(View.VISIBLE);
        // get(0) needs at least one attraction; an empty list throws IndexOutOfBoundsException.
        if (subscription.getTimeTable()) {
            String attractionId = subscription.getAttractions().get(0).toString();
            ServiceFactory.create(RideService.class).getTimeTable(attractionId).enqueue(new RideTimesCallback(activity,
                    String.valueOf(subscription.getId()), subscription.getMediaCode(), subscription.getVerificationCode()));
        } else {
            SubscriptionActivateRequest request = new SubscriptionActivateRequest();
            request.setMediaCode(subscription.getMediaCode());
            request.setVerificationCode(subscription.getVerificationCode());
            request.setCustomerCode(customerCode);
            ServiceFactory.create(SubscriptionService.class).activate(request).enqueue(new TicketDetailActivateCallback(activity));
        }
    }
}
