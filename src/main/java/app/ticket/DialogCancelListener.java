/*
 * Click listener that cancels the AlertDialog it was built with; the input dialogs in this package
 * attach it to their cancel buttons.
 */
package app.ticket;

import android.app.AlertDialog;
import android.view.View;

public final class DialogCancelListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public DialogCancelListener(final AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
