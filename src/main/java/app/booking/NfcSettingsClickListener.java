/*
 * Sends the user to the system NFC settings screen when clicked, starting it from the binder's
 * context, then cancels the dialog that hosted the button.
 */
package app.booking;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

public final class NfcSettingsClickListener implements View.OnClickListener
{
    public final BookingItemBinder bookingScreen;
    public final AlertDialog dialog;

    public NfcSettingsClickListener(BookingItemBinder screen, AlertDialog dialog)
    {
        this.bookingScreen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        Intent nfcIntent = new Intent(Settings.ACTION_NFC_SETTINGS);
        bookingScreen.context.startActivity(nfcIntent);
        dialog.cancel();
    }
}
