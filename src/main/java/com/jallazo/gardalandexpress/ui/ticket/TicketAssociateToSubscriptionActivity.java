/*
 * Lists the subscriptions saved on the device, keeping only those that pass PredicateFilter(0),
 * and offers a button that opens the add-ticket flow. onCreate reads the subscription JSON from
 * shared preferences, filters it and hands the result to AssociableSubscriptionAdapter. The origin
 * extra decides whether back and the up arrow open MainActivity or return to the previous screen.
 * showError shows a translated one-button alert.
 */
package com.jallazo.gardalandexpress.ui.ticket;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.adapters.AssociableSubscriptionAdapter;
import com.jallazo.gardalandexpress.models.Subscription;
import com.jallazo.gardalandexpress.models.SubscriptionList;
import com.jallazo.gardalandexpress.ui.MainActivity;

import app.compat.BaseActivity;

import app.ticket.OpenAddTicketClickListener;
import app.ticket.PredicateFilter;

import app.booking.Translator;
import app.booking.AppUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;
import com.google.gson.Gson;

public class TicketAssociateToSubscriptionActivity extends BaseActivity {

    //region Constants
    public final static int defaultIndex = 0;
    //endregion

    //region Fields
    public ProgressBar progressBar;
    /**
     * Replaced in onCreate by the filtered list; it keeps the empty list when nothing is stored or
     * nothing passes the filter.
     */
    public List<Subscription> subscriptions = new ArrayList<>();
    public ListView subscriptionList;
    public String ticketCode = "";
    /**
     * Starts empty and is set from the intent in onCreate; "ticketAddActivity" routes back
     * navigation to MainActivity.
     */
    public String origin = "";
    //endregion

    //region Override methods
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_associate_to_subscription);
        Intent myIntent = getIntent();
        // Reads the ticket code and origin extras; with no intent, both keep their empty defaults.
        if(myIntent != null)
        {
            String quantity = String.valueOf(myIntent.getIntExtra("ticket03",0));
            ticketCode = AppUtils.trimSafe(myIntent.getStringExtra("ticket02"));
            origin = AppUtils.trimSafe(myIntent.getStringExtra("origin01"));
        }
        subscriptionList = findViewById(R.id.lvSubscription);
        progressBar = findViewById(R.id.loading);
        progressBar.setVisibility(View.VISIBLE);
        // Get texts
        TextView txtTitle = findViewById(R.id.txtTitle);
        TextView txtSubtitle = findViewById(R.id.txtSubtitle);
        Button btnAdd = findViewById(R.id.btnAdd);
        Translator translator = new Translator(this);
        // Each translation sits in its own try, so a failed lookup only leaves that one label
        // unchanged.
        try {
            String msg = translator.translate("ticket", "lblTitleAssociateSubscription");
            txtTitle.setText(msg);
        } catch (Exception e) {
        }
        try {
            String msg = translator.translate("ticket", "lblSubtitleAssociateSubscription");
            txtSubtitle.setText(msg);
        } catch (Exception e) {
        }
        try {
            String msg = translator.translate("ticket", "btnScan");
            btnAdd.setText(msg);
        } catch (Exception e) {
        }
        // Read the saved subscriptions
        Collection<Subscription> subscriptionsTempList = new ArrayList<>();
        // The "SUBSCRIPTIONS" entry holds a SubscriptionList as JSON; an absent or empty entry, or
        // a null parse result, leaves the temporary list empty.
        SharedPreferences sharedPreferences = getSharedPreferences("GARDALANDEXPRESS", MODE_PRIVATE);
        String subscriptionsList = sharedPreferences.getString("SUBSCRIPTIONS", "");
        if (subscriptionsList != null && subscriptionsList.length() > 0) {
            SubscriptionList result = new Gson().fromJson(subscriptionsList, SubscriptionList.class);
            if(result != null)
            {
                subscriptionsTempList = result.subscriptions;
            }
        }
        // Filter the saved subscriptions
        if(subscriptionsTempList != null && subscriptionsTempList.size() > 0) {
            subscriptions = (List) subscriptionsTempList.stream()
                    .filter(new PredicateFilter(0))
                    .collect(Collectors.toList());
            if (subscriptions != null && subscriptions.size() > 0) {
                AssociableSubscriptionAdapter subscriptionAdapter = new AssociableSubscriptionAdapter(this, subscriptions);
                subscriptionList.setAdapter(subscriptionAdapter);
            }
        }
        progressBar.setVisibility(View.GONE);
        // We link the click method to the button
        Button button = findViewById(R.id.btnAdd);
        // The button whose text comes from the btnScan key gets an OpenAddTicketClickListener
        // built with this activity.
        button.setOnClickListener(new OpenAddTicketClickListener(this));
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
            // The up arrow mirrors onBackPressed, and super is still called for every item so that
            // its result is returned.
            if(origin.equals("ticketAddActivity"))
            {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            }
            else {
                super.onBackPressed();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An empty message is replaced by the generic add-ticket error text; the alert gets a
     * translated title, an empty third text and a single close button labelled from btnCancel.
     */
    public final void showError(String message) {
        Translator translator = new Translator(TicketAssociateToSubscriptionActivity.this);
        String lblTitle = translator.translate("dialog", "lblTitleGenericError");
        String errorMessage = translator.translate("dialog", "lblGenericErrorAddTicket");
        String closeButton = translator.translate("dialog", "btnCancel");
        if(message.equals(""))
            message = errorMessage;

        AppUtils.buildAlertDialog(this, lblTitle, message, "", closeButton).create().show();
    }

    @Override
    public final void onBackPressed() {
        // Coming from the add-ticket screen, back opens MainActivity instead of returning there;
        // any other origin uses the default back behaviour.
        if(origin.equals("ticketAddActivity"))
        {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        else {
            super.onBackPressed();
        }
    }
    //endregion
}
