/*
 * Click listener that cancels the dialog it holds; unlike dismissing, cancelling also triggers any
 * cancel listener set on that dialog.
 */
package com.jallazo.gardalandexpress.ui.attraction;

import android.app.AlertDialog;
import android.view.View;

public final class DialogCancelListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DialogCancelListener(AlertDialog dialog) { this.dialog = dialog; }

    @Override
    public final void onClick(View v) {
        dialog.cancel();
    }
}
