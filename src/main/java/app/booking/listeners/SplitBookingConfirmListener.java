/*
 * OK handler of the split confirmation: it submits the booking through the booking-add screen,
 * then cancels the dialog, so submission starts before the dialog closes.
 */
package app.booking.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.jallazo.gardalandexpress.ui.booking.BookingAddActivity;

public final class SplitBookingConfirmListener implements View.OnClickListener {

    public final BookingAddActivity activity;
    public final AlertDialog dialog;

    public SplitBookingConfirmListener(BookingAddActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {
        BookingAddActivity.submitBooking(this.activity);
        this.dialog.cancel();
    }
}
