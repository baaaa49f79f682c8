/*
 * Cancels whichever dialog's button was pressed, regardless of which button.
 */
package app.handlers;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
