/*
 * Lists the customers saved on the device so that a ticket can be assigned to one of them, then
 * sends that assignment to the server. onCreate reads the customer JSON from shared preferences,
 * filters and sorts it, and hands it with the ticket code to CustomerAdapter. showAssociateDialog
 * asks for confirmation of a chosen name and, on approval, passes the name and the ticket code to
 * handleAssociateToCustomerRequest. That method takes the user id from the session token and
 * queues the update call, or falls back to showError. The origin extra decides where back
 * navigation leads.
 */
package com.jallazo.gardalandexpress.ui.ticket;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.auth0.android.jwt.JWT;
import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.adapters.CustomerAdapter;
import com.jallazo.gardalandexpress.api.SubscriptionService;
import com.jallazo.gardalandexpress.dto.subscription.CustomerNameUpdate;
import com.jallazo.gardalandexpress.models.AttractionItem;
import com.jallazo.gardalandexpress.models.AttractionItemList;
import com.jallazo.gardalandexpress.ui.MainActivity;

import app.compat.BaseActivity;

import app.ticket.AssociateNameListener;
import app.ticket.TicketAssociateCustomerCallback;

import app.booking.Translator;
import app.booking.AppUtils;

import com.jallazo.gardalandexpress.adapters.BookingFilterPredicate;
import filters.CustomerSortKey;

import network.ServiceFactory;
import core.AppSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class TicketAssociateToCustomerActivity extends BaseActivity {

    //region Constants
    public final static int defaultIndex = 0;
    //endregion

    //region Fields
    public ProgressBar progressBar;
    /**
     * Holds the list given to the adapter; onCreate replaces it with the filtered, sorted result,
     * and it ends up null when the stored list has no items array.
     */
    public List<AttractionItem> customers = new ArrayList<>();
    public ListView customerList;
    /**
     * Ticket code from the intent; it is passed to the adapter and, through the dialog, becomes
     * the single code sent in the update.
     */
    public String ticketCode = "";
    /**
     * Screen that opened this one; the value "ticketAddActivity" makes back and the up arrow open
     * MainActivity instead of returning.
     */
    public String origin;
    public boolean ticketFlag = false;
    //endregion

    //region Override methods
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_associate_to_customer);
        // Reads the extras the caller put on the intent; without an intent, ticketCode stays
        // empty, origin stays null and ticketFlag stays false.
        Intent myIntent = getIntent();
        if (myIntent != null) {
            String quantity = String.valueOf(myIntent.getIntExtra("ticket03", 0));
            ticketCode = AppUtils.trimSafe(myIntent.getStringExtra("ticket02"));
            origin = AppUtils.trimSafe(myIntent.getStringExtra("origin01"));
            ticketFlag = myIntent.getBooleanExtra("ticket06", false);
        }
        customerList = findViewById(R.id.lvCustomer);
        progressBar = findViewById(R.id.loading);
        progressBar.setVisibility(View.VISIBLE);
        TextView txtTitle = findViewById(R.id.txtTitle);
        TextView txtSubtitle = findViewById(R.id.txtSubtitle);
        Button btnNewCustomer = findViewById(R.id.btnNewCustomer);
        Translator translator = new Translator(this);
        // Each label is translated in its own try, so a failed lookup only leaves that view's
        // layout text and does not stop the others.
        try {
            String msg = translator.translate("ticket", "lblTitleAssociate");
            txtTitle.setText(msg);
        } catch (Exception e) {
        }
        try {
            String msg = translator.translate("ticket", "lblSubtitleAssociate");
            txtSubtitle.setText(msg);
        } catch (Exception e) {
        }
        try {
            String msg = translator.translate("ticket", "btnNewName");
            btnNewCustomer.setText(msg);
        } catch (Exception e) {
        }

        // Starts as an empty list so that, when customers ends null and the second read is
        // skipped, the filter below yields an empty list and no adapter is set.
        Collection<AttractionItem> customersTempList = new ArrayList<>();
        customers = new ArrayList<>();
        // Parses the "CUSTOMERS" entry, a JSON AttractionItemList, with Gson; an absent or empty
        // entry or a parse error leaves customers as the empty list from the line above.
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("GARDALANDEXPRESS", MODE_PRIVATE);
            String customersList = sharedPreferences.getString("CUSTOMERS", "");
            if (customersList != null && customersList.length() > 0) {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                AttractionItemList result = gson.fromJson(customersList, AttractionItemList.class);
                if (result != null) {
                    customers = result.attractionItems;
                }
            }
        } catch (Exception e) {
        }
        // The same preference entry is read and parsed again into customersTempList, which is the
        // list actually filtered and sorted below; this read only happens when the first one did
        // not produce a null items array.
        if (customers != null) {
            customersTempList = new ArrayList<>();
            try {
                SharedPreferences sharedPreferences = getSharedPreferences("GARDALANDEXPRESS", MODE_PRIVATE);
                String customersList = sharedPreferences.getString("CUSTOMERS", "");
                if (customersList != null && customersList.length() > 0) {
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    AttractionItemList result = gson.fromJson(customersList, AttractionItemList.class);
                    if (result != null) {
                        customersTempList = result.attractionItems;
                    }
                }
            } catch (Exception e) {
            }
        }
        // The filtered, sorted copy replaces customers, so the adapter only ever receives entries
        // that pass BookingFilterPredicate(1).
        if (customersTempList != null) {
            // Sorting compares the keys that CustomerSortKey(0) extracts from each item, in their
            // natural ascending order.
            customers = (List) customersTempList.stream().filter(new BookingFilterPredicate(1)).sorted(Comparator.comparing(new CustomerSortKey(0))).collect(Collectors.toList());
        } else {
            customers = null;
        }
        // With no entries left, the list view gets no adapter and stays empty, and the progress
        // bar is still hidden just after.
        if (customers != null && customers.size() > 0) {
            CustomerAdapter customerAdapter = new CustomerAdapter(this, customers, ticketCode);
            customerList.setAdapter(customerAdapter);
        }
        progressBar.setVisibility(View.GONE);
        // We link the click method to the button
        Button button = findViewById(R.id.btnNewCustomer);
        if (button != null) {
            button.setOnClickListener(new AssociateNameListener(this));
        }
        // Place toolbar
        Toolbar toolbar = findViewById(R.id.myToolbar);

        // Set up toolbar
        setSupportActionBar(toolbar);

        // get the support action bar
        if (getSupportActionBar() != null) {
            // add a back arrow to the action bar
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Place progress bar
        progressBar.bringToFront();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The up arrow follows the same rule as onBackPressed; super is still called
            // afterwards for every item, so its result is what gets returned.
            if (origin.equals("ticketAddActivity")) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            } else {
                super.onBackPressed();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    // A function to display an alert dialog giving the user the choice
    public final void showAssociateDialog(String name, String ticketCode) {
        // Builds a confirmation dialog from R.layout.alert_dialog: the message puts the name into
        // a translated template and appends a warning, the cancel button only closes it, and the
        // OK button sends the association for ticketCode and then closes it. The ticketCode
        // parameter shadows the field of the same name.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                TicketAssociateToCustomerActivity.this, R.style.CustomAlertDialog);

        // This is the layout XML file that represents the dialog
        ViewGroup viewGroup = findViewById(android.R.id.content);
        // The content view is passed as parent only so that the inflated layout gets its layout
        // parameters; attachToRoot is false because the builder attaches the view to the dialog.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.alert_dialog, viewGroup, false);

        // Find the TextViews and buttons in the dialogView
        TextView txtTitle = dialogView.findViewById(R.id.txtAlertTitle);
        TextView txtMessage = dialogView.findViewById(R.id.txtAlertMessage);
        TextView txtRedMessage = dialogView.findViewById(R.id.txtAlertRedMessage);

        Button cancelButton = dialogView.findViewById(R.id.buttonCancel);
        Button okButton = dialogView.findViewById(R.id.buttonOk);

        Translator translator = new Translator(this);
        try {
            String msg = translator.translate("dialog", "lblTitleAssociate");
            txtTitle.setText(msg);
        } catch (Exception e) {
        }

        try {
            String msg = translator.translate("dialog", "lblSubtitleAssociate");
            // The customer name is the only value given to formatPlaceholders for the translated
            // template, and the warning text follows after a space.
            msg = AppUtils.formatPlaceholders(msg, new String[]{name});
            msg += " " + translator.translate("dialog", "lblSubtitleAssociateWarning");
            txtMessage.setText(msg);
        } catch (Exception e) {
        }

        try {
            // The red warning line of the shared layout is not used by this dialog.
            txtRedMessage.setVisibility(View.GONE);
        } catch (Exception e) {
        }

        try {
            String msg = translator.translate("dialog", "btnChange");
            cancelButton.setText(msg);
        } catch (Exception e) {
        }

        try {
            String msg = translator.translate("dialog", "btnAssociate");
            okButton.setText(msg);
        } catch (Exception e) {
        }

        // Set the view and the button click listeners
        alertDialogBuilder.setView(dialogView);
        // The dialog has to exist before the listeners are set, because both of them hold this
        // instance in order to cancel it.
        AlertDialog dialog = alertDialogBuilder.create();

        cancelButton.setOnClickListener(new CancelDialogListener(dialog));
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Arrays.asList wraps the one code in a fixed-size list, since the request takes a
                // list of codes.
                List<String> codes = Arrays.asList(ticketCode);
                TicketAssociateToCustomerActivity.this.handleAssociateToCustomerRequest(name, codes);
                // The dialog closes as soon as handleAssociateToCustomerRequest returns, without
                // waiting for any reply.
                dialog.cancel();
            }
        });

        // Show the dialog
        dialog.show();
    }

    /**
     * Needs a non-empty user id from the session token: new JWT parses AppSession's token, and the
     * nameidentifier claim is read as a string. A parse failure keeps the id empty and a missing
     * claim gives null, and both cases show the generic error instead of calling the service. On
     * success the request carries the codes, the name and the id, and
     * TicketAssociateCustomerCallback, given this activity and the codes, handles the reply.
     */
    private void handleAssociateToCustomerRequest(String name, List<String> tickets) {
        // We read the needed information from the JWT token
        String nameId = "";
        try {
            nameId = new JWT(AppSession.instance.getToken()).getClaim("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/nameidentifier").asString();
        } catch (Exception e) {
        }

        // We validate the information
        if (nameId != null && !nameId.isEmpty()) {
            // We prepare the request
            CustomerNameUpdate request = new CustomerNameUpdate();
            request.setCodes(tickets);
            request.setName(name);
            request.setNameId(nameId);

            // We call the service that will make the update
            SubscriptionService service = ServiceFactory.create(SubscriptionService.class);
            service.updateCustomerName(request).enqueue(new TicketAssociateCustomerCallback(this, tickets));
        } else {
            try {
                // An empty message makes showError use its generic text.
                showError("");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shows a one-button alert with a translated title and close label; an empty message is
     * replaced by the generic add-ticket error text, and an empty string is passed as the third
     * text.
     */
    public final void showError(String message) {
        Translator translator = new Translator(TicketAssociateToCustomerActivity.this);
        String lblTitle = translator.translate("dialog", "lblTitleGenericError");
        String errorMessage = translator.translate("dialog", "lblGenericErrorAddTicket");
        String closeButton = translator.translate("dialog", "btnCancel");
        if (message.equals(""))
            message = errorMessage;

        AppUtils.buildAlertDialog(this, lblTitle, message, "", closeButton).create().show();
    }

    @Override
    public final void onBackPressed() {
        // Coming from the add-ticket screen, back opens MainActivity rather than returning to that
        // screen; any other origin uses the default back behaviour.
        if (origin.equals("ticketAddActivity")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }
    //endregion
}
