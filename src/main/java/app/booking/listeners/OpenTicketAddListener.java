/*
 * Opens the ticket-adding screen from the booking-add screen, tagging the intent with
 * "attractionDetailActivity" under "origin01"; no flags are set, so the booking-add screen stays
 * on the back stack.
 */
package app.booking.listeners;

import android.content.Intent;
import android.view.View;

import com.jallazo.gardalandexpress.ui.booking.BookingAddActivity;
import com.jallazo.gardalandexpress.ui.ticket.TicketAddActivity;

public final class OpenTicketAddListener implements View.OnClickListener {

    public final BookingAddActivity activity;

    public OpenTicketAddListener(BookingAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, TicketAddActivity.class);
        intent.putExtra("origin01", "attractionDetailActivity");
        this.activity.startActivity(intent);
    }
}
