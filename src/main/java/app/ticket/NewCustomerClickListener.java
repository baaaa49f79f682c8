package app.ticket;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.jallazo.gardalandexpress.ui.ticket.TicketAssociateToCustomerActivity;

/**
 * Save button of the new-name dialog: a typed name goes on to the associate confirmation, an empty
 * one is not used. The dialog closes either way.
 */
public final class NewCustomerClickListener implements View.OnClickListener {
    public final TicketAssociateToCustomerActivity activity;
    public final EditText input;
    public final AlertDialog dialog;

    public NewCustomerClickListener(TicketAssociateToCustomerActivity activity, EditText input, AlertDialog dialog) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String name = input.getText().toString();
        if (!name.equals("")) {
            activity.showAssociateDialog(name, activity.ticketCode);
        }
        dialog.cancel();
    }
}
