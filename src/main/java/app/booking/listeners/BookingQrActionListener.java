/*
 * Click handler on the QR booking screen that opens the leave-queue dialog for its current
 * booking, through a fresh BookingItemBinder built on each click with false as its third argument.
 */
package app.booking.listeners;

import android.view.View;

import com.jallazo.gardalandexpress.ui.booking.BookingActiveQrActivity;

import app.booking.BookingItemBinder;

public final class BookingQrActionListener implements View.OnClickListener {
    public final BookingActiveQrActivity activity;
    public BookingQrActionListener(BookingActiveQrActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        (new BookingItemBinder(this.activity, this.activity.booking, false)).showLeaveQueueDialog(v);
    }
}
