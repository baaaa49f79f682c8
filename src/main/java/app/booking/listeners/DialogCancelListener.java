/*
 * Click handler that cancels the given AlertDialog, which dismisses it and runs any cancel
 * listener set on it.
 */
package app.booking.listeners;

import android.app.AlertDialog;
import android.view.View;

public final class DialogCancelListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public DialogCancelListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
    }
}
