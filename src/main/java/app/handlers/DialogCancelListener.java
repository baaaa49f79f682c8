/*
 * Cancels the AlertDialog passed to its constructor whenever the view it is attached to is
 * clicked, for buttons inside custom dialog layouts.
 */
package app.handlers;

import android.app.AlertDialog;
import android.view.View;

public final class DialogCancelListener implements View.OnClickListener {
    private final AlertDialog dialog;

    public DialogCancelListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
    }
}
