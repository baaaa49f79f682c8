/*
 * Switches from the NFC booking screen to the QR booking screen for the same booking, passing its
 * id as "booking01" and keeping the NFC screen beneath it.
 */
package app.booking.listeners;

import android.content.Intent;
import android.view.View;

import com.jallazo.gardalandexpress.ui.booking.BookingActiveNfcActivity;
import com.jallazo.gardalandexpress.ui.booking.BookingActiveQrActivity;

public final class OpenBookingQrListener implements View.OnClickListener {

    public final BookingActiveNfcActivity activity;

    public OpenBookingQrListener(BookingActiveNfcActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(this.activity, BookingActiveQrActivity.class);
            // The id is read inside the try, so a booking that is not set fails here without
            // escaping the click handler.
            intent.putExtra("booking01", this.activity.booking.getId());
            this.activity.startActivity(intent);
        } catch (Exception e) {
            // Any failure while building or starting the intent goes to the crash reporter and is not
            // rethrown.
            crash.CrashReporter.getInstance().report(e);
        }
    }
}
