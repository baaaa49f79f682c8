package com.jallazo.gardalandexpress.ui.ticket;

import android.app.AlertDialog;
import android.view.View;

/* Click listener that cancels the given dialog */
public final class CancelDialogListener implements View.OnClickListener {

    /**
     * Cancelled rather than dismissed on click, so any cancel listener on the dialog also runs.
     */
    public final AlertDialog dialog;

    public CancelDialogListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    // Function triggered when clicked
    @Override
    public void onClick(View v) {
        // Cancel the dialog
        dialog.cancel();
    }
}
