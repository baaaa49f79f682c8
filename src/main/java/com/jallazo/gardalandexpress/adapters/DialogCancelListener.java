/*
 * Closes the dialog whose button was pressed and has no other effect.
 */
package com.jallazo.gardalandexpress.adapters;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Constructor
     */
    public DialogCancelListener() {
    }
}
