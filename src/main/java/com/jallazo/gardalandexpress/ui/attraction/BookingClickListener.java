/*
 * Opens the booking form from the attraction detail screen, passing no extras.
 */
package com.jallazo.gardalandexpress.ui.attraction;

import android.content.Intent;
import android.view.View;

import com.jallazo.gardalandexpress.ui.booking.BookingAddActivity;

public final class BookingClickListener implements View.OnClickListener {
    private final AttractionDetailActivity activity;

    public BookingClickListener(AttractionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BookingAddActivity.class);
        activity.startActivity(intent);
    }
}
