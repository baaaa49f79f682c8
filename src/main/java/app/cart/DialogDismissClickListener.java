/*
 * View click listener that cancels the AlertDialog it holds; TermsConditionsClickListener attaches
 * it to its OK button.
 */
package app.cart;

import android.app.AlertDialog;
import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.cancel();
    }

    public DialogDismissClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }
}
