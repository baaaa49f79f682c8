/*
 * View click listener that cancels the AlertDialog given at construction; showLeaveQueueDialog
 * attaches it to the dialog's cancel button.
 */
package app.booking;

import android.app.AlertDialog;
import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public CancelClickListener(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.cancel();
    }
}
