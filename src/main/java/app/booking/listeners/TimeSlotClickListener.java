/*
 * Handles the user's pick in the time-slot dialog built by TimeSlotsCallback. It copies that
 * callback's media, verification and customer codes, adds the chosen time and sends a fixed-time
 * activation request.
 */
package app.booking.listeners;

import android.content.DialogInterface;

import com.jallazo.gardalandexpress.api.SubscriptionService;
import com.jallazo.gardalandexpress.dto.subscription.FixedActivationRequest;
import com.jallazo.gardalandexpress.ui.booking.BookingAddActivity;

import java.util.ArrayList;

import network.ServiceFactory;

public final class TimeSlotClickListener implements DialogInterface.OnClickListener {
    public final TimeSlotsCallback parent;
    /**
     * The same list whose entries label the dialog rows, so a row index maps directly to its time
     * string.
     */
    public final ArrayList times;

    public TimeSlotClickListener(TimeSlotsCallback parent, ArrayList times) {
        this.parent = parent;
        this.times = times;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BookingAddActivity activity = parent.activity;
        String mediaCode = parent.mediaCode;
        String verificationCode = parent.verificationCode;
        String customerCode = parent.customerCode;
        // which is the tapped row's index. It matches a position in times because the dialog items
        // were built from this list in the same order.
        String timeSelected = (String) times.get(which);

        FixedActivationRequest request = new FixedActivationRequest();
        // ActivateClickListener fills these three fields with the media code, the verification
        // code and the customer code, in that order.
        request.setMediaCode(mediaCode);
        request.setVerificationCode(verificationCode);
        request.setCustomerCode(customerCode);
        request.setTime(timeSelected);

        // The request is sent with enqueue, so this returns at once and the dialog closes without
        // waiting for the reply.
        SubscriptionService apiService = ServiceFactory.create(SubscriptionService.class);
        // The result is handled by FixedActivationCallback.
        apiService.activatefixed(request).enqueue(new FixedActivationCallback(activity));
    }
}
