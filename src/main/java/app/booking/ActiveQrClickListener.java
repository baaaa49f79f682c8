/*
 * Opens the active-QR screen for the booking held by the bound BookingItemBinder when its view is
 * clicked, passing the booking id under the "booking01" extra, then cancels the dialog this
 * listener was attached to.
 */
package app.booking;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.jallazo.gardalandexpress.ui.booking.BookingActiveQrActivity;

public final class ActiveQrClickListener implements View.OnClickListener
{
    public final BookingItemBinder bookingScreen;
    public final AlertDialog dialog;

    public ActiveQrClickListener(BookingItemBinder screen, AlertDialog dialog)
    {
        this.bookingScreen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(bookingScreen.context, BookingActiveQrActivity.class);
        intent.putExtra("booking01", bookingScreen.booking.getId());
        bookingScreen.context.startActivity(intent);
        dialog.cancel();
    }
}
