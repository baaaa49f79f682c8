/*
 * Close-button handler for the photo dialog on the turnstile screen: it dismisses the dialog, then
 * restarts MainActivity on the booking list in a cleared task.
 */
package app.booking.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.jallazo.gardalandexpress.ui.MainActivity;
import com.jallazo.gardalandexpress.ui.booking.BookingTurnstileActivity;

public final class DismissAndOpenBookingListListener implements View.OnClickListener {

    public final BookingTurnstileActivity activity;
    public final Dialog dialog;

    public DismissAndOpenBookingListListener(BookingTurnstileActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissed first so the dialog window is closed before the cleared task finishes its
        // activity.
        dialog.dismiss();
        Intent intent = new Intent(this.activity, MainActivity.class);
        intent.putExtra("main01", "booking_list");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.activity.startActivity(intent);
    }
}
