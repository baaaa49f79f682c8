/*
 * Handles a tap on one entry of the ride-time dialog. It turns the tapped position into the chosen
 * time and sends a fixed-time activation request for the ticket, card and device held by the
 * callback that built the dialog.
 */
package app.ticket;

import android.content.DialogInterface;

import com.jallazo.gardalandexpress.api.SubscriptionService;
import com.jallazo.gardalandexpress.dto.subscription.FixedActivationRequest;
import com.jallazo.gardalandexpress.ui.ticket.TicketDetailActivity;
import network.ServiceFactory;

import java.util.ArrayList;

public final class FixedTimeSelectionListener implements DialogInterface.OnClickListener {
    public final RideTimesCallback callback;
    public final ArrayList times;

    public FixedTimeSelectionListener(RideTimesCallback callback, ArrayList times) {
        this.callback = callback;
        this.times = times;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RideTimesCallback c = this.callback;
        TicketDetailActivity activity = c.activity;
        String ticketId = c.ticketId;
        String cardNumber = c.cardNumber;
        String deviceCode = c.deviceCode;
        // which is the tapped row; the dialog rows were built from this same list in the same
        // order, so the index picks the matching time.
        String time = (String)times.get(which);
        FixedActivationRequest request = new FixedActivationRequest();
        request.setTicketId(ticketId);
        request.setCardNumber(cardNumber);
        request.setDeviceCode(deviceCode);
        request.setTime(time);
        // The result is handled by FixedActivationCallback.
        ServiceFactory.create(SubscriptionService.class).activatefixed(request).enqueue(new FixedActivationCallback(activity));
    }
}
