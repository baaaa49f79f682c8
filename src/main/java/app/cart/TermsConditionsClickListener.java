/*
 * Shows the terms and conditions in a dialog inflated from a layout and styled with
 * CustomAlertDialog. The title and text come from Translator under the "commerce" group, and the
 * message gets three trailing newlines. Its OK button gets a DialogDismissClickListener holding
 * the created dialog.
 */
package app.cart;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.booking.Translator;
import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.ui.commerce.CartActivity;

public final class TermsConditionsClickListener implements View.OnClickListener {
    public final CartActivity activity;

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, R.style.CustomAlertDialog);
        ViewGroup viewGroup = activity.findViewById(android.R.id.content);
        // Inflating against the content view with attachToRoot false resolves layout params while
        // leaving the view for the dialog to take, not the activity.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_terms_conditions, viewGroup, false);
        TextView txtTitle = dialogView.findViewById(R.id.txtTitle);
        TextView txtAlertMessage = dialogView.findViewById(R.id.txtAlertMessage);
        Button buttonOk = dialogView.findViewById(R.id.buttonOk);
        Translator translator = new Translator(activity);
        // If a translation throws, the exception is swallowed and the dialog still shows; any text
        // not yet set keeps what the layout supplies.
        try {
            txtTitle.setText(translator.translate("commerce", "termsConditionsTitle"));
            txtAlertMessage.setText(translator.translate("commerce", "termsConditionsText") + "\n\n\n");
        } catch (Exception ignored) {
        }
        alertDialog.setView(dialogView);
        final AlertDialog dialog = alertDialog.create();
        // The listener needs the AlertDialog instance, so it is attached after create() rather
        // than through the builder.
        buttonOk.setOnClickListener(new DialogDismissClickListener(dialog));
        dialog.show();
    }

    public TermsConditionsClickListener(CartActivity activity) {
        this.activity = activity;
    }
}
