/*
 * Click listener that opens the shared input dialog for renaming the current customer, with a
 * translated title and buttons, a hidden description and a 25-character input prefilled with the
 * current label. Cancel closes the dialog, and OK passes the activity, input field and dialog to
 * SubscriptionNameSaveListener.
 */
package app.ticket;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.booking.Translator;

import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.ui.ticket.TicketListActivity;

public final class RenameTicketListener implements View.OnClickListener {
    public final TicketListActivity activity;

    public RenameTicketListener(TicketListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomAlertDialog);
        final ViewGroup nullParent = activity.findViewById(android.R.id.content);
        // The content view supplies layout parameters only; the inflated view stays detached so
        // the dialog can own it.
        View view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.alert_dialog_input, nullParent, false);
        final TextView lblTitle = view.findViewById(R.id.txtAlertTitle);
        final TextView lblDescription = view.findViewById(R.id.txtAlertMessage);
        final EditText txtInput = view.findViewById(R.id.txtInput);
        Button btnCancel = view.findViewById(R.id.buttonCancel);
        Button btnOk = view.findViewById(R.id.buttonOk);

        Translator translator = new Translator(activity);
        // Each setup step is guarded separately, so one failure does not stop the rest.
        try {
            lblTitle.setText(translator.translate("dialog", "lblTitleChangeName"));
        } catch (Exception ignored) {
        }
        try {
            lblDescription.setVisibility(View.GONE);
        } catch (Exception igniored) {
        }
        try {
            txtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
        } catch (Exception ignored) {
        }
        // If the activity has no customer, the exception is swallowed and the field stays empty.
        try {
            txtInput.setText(activity.customer.label);
        } catch (Exception ignored) {
        }
        try {
            btnCancel.setText(translator.translate("dialog", "btnCancel"));
        } catch (Exception ignored) {
        }
        try {
            btnOk.setText(translator.translate("dialog", "btnSave"));
        } catch (Exception ignored) {
        }
        builder.setView(view);
        // Listeners come after create() because both need the dialog instance.
        AlertDialog alert = builder.create();
        btnCancel.setOnClickListener(new DialogCancelListener(alert));
        btnOk.setOnClickListener(new SubscriptionNameSaveListener(activity, txtInput, alert));

        alert.show();
    }
}
