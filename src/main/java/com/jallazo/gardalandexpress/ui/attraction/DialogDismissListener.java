package com.jallazo.gardalandexpress.ui.attraction;

import android.app.AlertDialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {

    private final AlertDialog dialog;

    public DialogDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Calls cancel(), like RationaleDialogCancelListener, so any cancel listener also runs.
        dialog.cancel();
    }
}
