/*
 * Clicks on the booking detail screen build a BookingItemBinder over that screen's current booking
 * and open its leave-queue dialog for the clicked view.
 */
package app.booking.listeners;

import android.view.View;

import com.jallazo.gardalandexpress.ui.booking.BookingDetailActivity;

import app.booking.BookingItemBinder;

public final class BookingDetailClickListener implements View.OnClickListener {
    public final BookingDetailActivity activity;

    public BookingDetailClickListener(BookingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new BookingItemBinder(activity, activity.booking, false)
                .showLeaveQueueDialog(v);
    }
}
