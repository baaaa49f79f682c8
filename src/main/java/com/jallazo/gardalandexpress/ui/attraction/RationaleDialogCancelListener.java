package com.jallazo.gardalandexpress.ui.attraction;

import android.app.AlertDialog;
import android.view.View;

/**
 * The cancel button of the dialog AttractionDetailActivity shows before asking for the notification
 * permission.
 */
public final class RationaleDialogCancelListener implements View.OnClickListener {
    private final AlertDialog dialog;

    public RationaleDialogCancelListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // cancel() also runs the dialog's cancel listener, if any, before dismissing it.
        dialog.cancel();
    }
}
