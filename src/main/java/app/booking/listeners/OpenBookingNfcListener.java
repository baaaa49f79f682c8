/*
 * Switches from the QR booking screen to the NFC booking screen for the same booking, passing its
 * id as "booking01"; no flags are set, so the QR screen stays beneath it.
 */
package app.booking.listeners;

import android.content.Intent;
import android.view.View;

import com.jallazo.gardalandexpress.ui.booking.BookingActiveNfcActivity;
import com.jallazo.gardalandexpress.ui.booking.BookingActiveQrActivity;

public final class OpenBookingNfcListener implements View.OnClickListener {

    public final BookingActiveQrActivity activity;

    public OpenBookingNfcListener(BookingActiveQrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, BookingActiveNfcActivity.class);
        intent.putExtra("booking01", this.activity.booking.getId());
        this.activity.startActivity(intent);
    }
}
