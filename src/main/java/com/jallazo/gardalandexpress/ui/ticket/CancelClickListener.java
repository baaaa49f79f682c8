/*
 * Click listener that cancels the AlertDialog it was given, whatever view it is attached to.
 */
package com.jallazo.gardalandexpress.ui.ticket;

import android.app.AlertDialog;
import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public CancelClickListener(AlertDialog alertDialog) {
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
