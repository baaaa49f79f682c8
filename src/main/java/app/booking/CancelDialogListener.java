/*
 * Dialog click handler that cancels whichever dialog delivered the click, whichever button was
 * pressed.
 */
package app.booking;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
