/*
 * Click handler on the NFC booking screen that opens the leave-queue dialog for its current
 * booking, through a fresh BookingItemBinder built on each click with false as its third argument.
 */
package app.booking.listeners;

import android.view.View;

import com.jallazo.gardalandexpress.ui.booking.BookingActiveNfcActivity;

import app.booking.BookingItemBinder;

public final class BookingNfcActionListener implements View.OnClickListener {
    public final BookingActiveNfcActivity activity;

    public BookingNfcActionListener(BookingActiveNfcActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        (new BookingItemBinder(this.activity, this.activity.booking, false)).showLeaveQueueDialog(v);
    }
}
