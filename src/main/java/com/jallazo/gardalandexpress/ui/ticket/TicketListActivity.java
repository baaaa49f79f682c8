/*
 * Lists one customer's stored subscriptions, split into active and expired lists. onCreate reads
 * the customer id from the intent and looks that customer up among the customers stored in shared
 * preferences to pick the title. loadSubscriptions then reads the subscriptions JSON, keeps this
 * customer's entries, and fills both lists and their visibility. While the screen is resumed, a
 * local broadcast receiver listens for "UPDATE_ORDER" and reloads the lists through refresh. Back
 * and home both restart the main screen in a cleared task.
 */
package com.jallazo.gardalandexpress.ui.ticket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.booking.AppUtils;
import app.booking.Translator;
import app.compat.BaseActivity;
import app.ticket.ActiveSubscriptionFilter;
import app.ticket.RenameTicketListener;

import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.adapters.NameRequiredPredicate;
import com.jallazo.gardalandexpress.adapters.TicketListAdapter;
import com.jallazo.gardalandexpress.models.AttractionItem;
import com.jallazo.gardalandexpress.models.AttractionItemList;
import com.jallazo.gardalandexpress.models.Subscription;
import com.jallazo.gardalandexpress.models.SubscriptionList;
import com.jallazo.gardalandexpress.ui.MainActivity;

import app.booking.listeners.CustomerNameFunction;
import com.jallazo.gardalandexpress.adapters.SubscriptionFilterPredicate;
import app.filters.CustomerTicketFilter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import com.google.gson.Gson;

// ── TicketListActivity ───────────────────────────────────────────────────────

public class TicketListActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Both lists start empty. loadSubscriptions replaces them on every load, with empty lists when
     * the customer has no subscription, so size checks never see null from here.
     */
    public List<Subscription> activeSubscriptions  = new ArrayList<>();
    public List<Subscription> expiredSubscriptions = new ArrayList<>();

    public ListView ticketsList;
    public ListView expiredTicketsList;
    public ProgressBar loadingBar;
    /**
     * Stays empty until onCreate reads it; the subscription filter and the subtitle rule in
     * loadSubscriptions both depend on it.
     */
    public String customerId         = "";
    public String dialogUpdateTitle;
    public String dialogUpdateError;

    /**
     * Null when no stored customer matches the id; the title then falls back to a translated
     * generic one.
     */
    public AttractionItem customer;

    /**
     * A single final instance, so the same object is registered in onResume and unregistered in
     * onPause.
     */
    public final RefreshReceiver refreshReceiver = new RefreshReceiver();

    // =========================================================================
    // Lifecycle
    // =========================================================================

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_list);

        Intent intent = getIntent();

        if (intent != null) {
            // "ticket05" is the key TicketDetailActivity sends when returning here.
            this.customerId = AppUtils.trimSafe(intent.getStringExtra("ticket05"));
            List<AttractionItem> customers = new ArrayList<>();
            try {
                SharedPreferences prefs   = getSharedPreferences("GARDALANDEXPRESS", MODE_PRIVATE);
                String customersJson      = prefs.getString("CUSTOMERS", "");
                if (customersJson != null && customersJson.length() > 0) {
                    AttractionItemList customerList =
                            new Gson().fromJson(customersJson, AttractionItemList.class);
                    if (customerList != null) customers = customerList.attractionItems;
                }
            } catch (Exception e) { }

            if (customers != null) {
                customers = new ArrayList<>();
                try {
                    SharedPreferences prefs   = getSharedPreferences("GARDALANDEXPRESS", MODE_PRIVATE);
                    String customersJson      = prefs.getString("CUSTOMERS", "");
                    if (customersJson != null && customersJson.length() > 0) {
                        AttractionItemList customerList =
                                new Gson().fromJson(customersJson, AttractionItemList.class);
                        if (customerList != null) customers = customerList.attractionItems;
                    }
                } catch (Exception e) { }
            }

            // The first stored customer accepted by CustomerTicketFilter(0, customerId) is used;
            // with no match, customer stays null.
            java.util.Optional<AttractionItem> found =
                customers != null
                    ? customers.stream().filter(new CustomerTicketFilter(0, this.customerId)).findFirst()
                    : java.util.Optional.empty();
            this.customer = found.isPresent() ? found.get() : null;
            try { intent.getBooleanExtra("fromOrder", false); } catch (Exception e) { }
        }

        ticketsList       = findViewById(R.id.lvTickets);
        expiredTicketsList = findViewById(R.id.lvExpiredTickets);
        loadingBar        = findViewById(R.id.loading);
        // Shown before the synchronous load and hidden again at the end of onCreate.
        loadingBar.setVisibility(View.VISIBLE);

        TextView txtExpired    = findViewById(R.id.txtExpired);
        Translator translator = new Translator(this);
        try { txtExpired.setText(translator.translate("ticket", "lblExpired")); } catch (Exception e) { }

        TextView txtSubTitle   = findViewById(R.id.txtSubTitle);
        try { txtSubTitle.setText(translator.translate("ticket", "lblWaitingTickets")); } catch (Exception e) { }

        this.dialogUpdateTitle  = translator.translate("dialog", "lblTitleUpdate");
        this.dialogUpdateError  = translator.translate("dialog", "lblGenericErrorUpdate");

        // Must run after the list views are bound, since it sets their adapters, and before the
        // edit check, which reads activeSubscriptions.
        loadSubscriptions();

        Translator translatorTitle = new Translator(this);
        TextView txtTitle          = findViewById(R.id.txtTitle);
        try {
            // A found customer with a non-empty code shows its own label; otherwise the translated
            // other-tickets title is used.
            if (this.customer != null && !this.customer.code.equals("")) {
                txtTitle.setText(this.customer.label);
            } else {
                txtTitle.setText(translatorTitle.translate("ticket", "lblTitleOtherTickets"));
            }
        } catch (Exception e) { }

        boolean showEdit = false;
        LinearLayout toolbarEdit = findViewById(R.id.btnToolbarEdit);
        try {
            // Edit is offered only for a customer with a non-empty code when no active
            // subscription passes NameRequiredPredicate(1). Any exception in this block leaves the
            // edit view as the layout set it.
            if (!this.customer.code.equals("")) {
                showEdit = this.activeSubscriptions == null
                        || this.activeSubscriptions.size() <= 0
                        || !this.activeSubscriptions.stream()
                                .filter(new NameRequiredPredicate(1)).findFirst().isPresent();
            }
            if (showEdit) {
                toolbarEdit.setVisibility(View.VISIBLE);
            } else {
                toolbarEdit.setVisibility(View.GONE);
            }
        } catch (Exception e) { }
        // The rename listener is attached only when the edit view ended up visible; refresh does
        // not revisit this.
        LinearLayout btnToolbarEdit = findViewById(R.id.btnToolbarEdit);
        if (btnToolbarEdit != null && btnToolbarEdit.getVisibility() == View.VISIBLE) {
            btnToolbarEdit.setOnClickListener(new RenameTicketListener(TicketListActivity.this));
        }

        Toolbar myToolbar = findViewById(R.id.myToolbar);
        setSupportActionBar(myToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        loadingBar.setVisibility(View.GONE);
        loadingBar.bringToFront();
        // Heights are measured after loadSubscriptions has attached the adapters.
        AppUtils.setListViewHeight(ticketsList);
        AppUtils.setListViewHeight(expiredTicketsList);
    }

    /**
     * Splits the customer's subscriptions into an active list and an expired list (the
     * rest), each ordered by customer name.
     */
    public final void loadSubscriptions() {
        // Missing or empty stored JSON leaves this list empty, which leads to two fresh empty
        // lists below.
        List<Subscription> subscriptions = new ArrayList<>();
        SharedPreferences prefs  = getSharedPreferences("GARDALANDEXPRESS", MODE_PRIVATE);
        String subscriptionsJson = prefs.getString("SUBSCRIPTIONS", "");
        if (subscriptionsJson != null && subscriptionsJson.length() > 0) {
            SubscriptionList subList = new Gson().fromJson(subscriptionsJson, SubscriptionList.class);
            if (subList != null) subscriptions = subList.subscriptions;
        }

        // Keeps only the subscriptions SubscriptionFilterPredicate(0, customerId) accepts for this
        // customer.
        List<Subscription> customerSubs = subscriptions != null
                ? (List) subscriptions.stream().filter(new SubscriptionFilterPredicate(0, this.customerId)).collect(Collectors.toList())
                : null;

        if (customerSubs != null && customerSubs.size() > 0) {
            // Both streams use the same filter, the second one negated, so every subscription
            // lands in one list or the other, each ordered by the key CustomerNameFunction(1)
            // yields.
            this.activeSubscriptions = (List) customerSubs.stream()
                    .filter(new ActiveSubscriptionFilter()).sorted(Comparator.comparing(new CustomerNameFunction(1))).collect(Collectors.toList());
            this.expiredSubscriptions = (List) customerSubs.stream()
                    .filter(new ActiveSubscriptionFilter().negate()).sorted(Comparator.comparing(new CustomerNameFunction(1))).collect(Collectors.toList());
        } else {
            this.activeSubscriptions = new ArrayList<>();
            this.expiredSubscriptions = new ArrayList<>();
        }

        // The waiting subtitle stays visible only when there is no customer id and no active
        // subscription.
        if (!this.customerId.equals("") || this.activeSubscriptions.size() > 0) {
            TextView txtSubTitle = findViewById(R.id.txtSubTitle);
            txtSubTitle.setVisibility(View.GONE);
        }

        boolean hasExpired = false;

        // The active list gets a new adapter when non-empty or when it already has one, so a refresh
        // drops tickets no longer active. An empty first load sets none, as onCreate measures row 0.
        // The expired list gets one only when non-empty; otherwise its block is hidden below.
        if (this.activeSubscriptions.size() > 0 || ticketsList.getAdapter() != null) {
            TicketListAdapter adapter = new TicketListAdapter(this, this.activeSubscriptions);
            ticketsList.setAdapter(adapter);
        }

        if (this.expiredSubscriptions != null && this.expiredSubscriptions.size() > 0) {
            TicketListAdapter adapter = new TicketListAdapter(this, this.expiredSubscriptions);
            expiredTicketsList.setAdapter(adapter);
            hasExpired = true;
        }

        // The expired block is hidden whenever this load found none, including after a refresh;
        // any earlier adapter stays on the hidden list.
        try {
            LinearLayout llExpiredTickets = findViewById(R.id.llExpiredTickets);
            if (hasExpired) {
                llExpiredTickets.setVisibility(View.VISIBLE);
            } else {
                llExpiredTickets.setVisibility(View.GONE);
            }
        } catch (Exception e) { }
    }

    // =========================================================================
    // Helpers
    // =========================================================================

    public final void showError(String errorTitle, String errorMessage) {
        Translator translator     = new Translator(this);
        String defaultTitle       = translator.translate("dialog", "lblTitleGenericError");
        String defaultMessage     = translator.translate("dialog", "lblGenericErrorAddTicket");
        String closeButtonText    = translator.translate("dialog", "btnCancel");
        // An empty title or message is replaced with a translated generic one; the dialog gets an
        // empty third text and the translated cancel label.
        String title              = errorTitle.equals("")   ? defaultTitle   : errorTitle;
        String message            = errorMessage.equals("") ? defaultMessage : errorMessage;
        AppUtils.buildAlertDialog(this, title, message, "", closeButtonText).create().show();
    }

    /**
     * Reloads the lists only; the title, subtitle text and edit button keep what onCreate set.
     */
    public final void refresh() {
        loadingBar.setVisibility(View.VISIBLE);
        loadSubscriptions();
        loadingBar.setVisibility(View.GONE);
    }

    // =========================================================================
    // Navigation / lifecycle overrides
    // =========================================================================

    @Override
    public final void onBackPressed() {
        // Does not call super, so the default back handling never runs here; NEW_TASK with
        // CLEAR_TASK replaces the whole task with a fresh main screen.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home does the same restart as back, and the super result is still returned.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The receiver is registered only while resumed. Broadcasts sent while paused are not
        // delivered, and resuming does not reload the lists by itself.
        IntentFilter filter = new IntentFilter("UPDATE_ORDER");
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, filter);
    }

    @Override
    public final void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
    }

    // =========================================================================
    // Inner receiver
    // =========================================================================

    private class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception from refresh is swallowed, so it never propagates out of the receiver.
            try { refresh(); } catch (Exception e) { }
        }
    }
}
