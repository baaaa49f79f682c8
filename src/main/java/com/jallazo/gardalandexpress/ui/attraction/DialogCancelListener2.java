package com.jallazo.gardalandexpress.ui.attraction;

import android.app.AlertDialog;
import android.view.View;

public final class DialogCancelListener2 implements View.OnClickListener {
    private final AlertDialog dialog;

    public DialogCancelListener2(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // cancel() also runs the dialog's cancel listener, if any, before dismissing it.
        dialog.cancel();
    }
}
