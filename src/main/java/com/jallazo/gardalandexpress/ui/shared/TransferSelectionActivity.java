/*
 * Builds a transfer selection list from the subscriptions in AppSession: it keeps those that
 * ActiveSubscriptionFilter accepts, sorts them by the key from CustomerNameFunction(1), and copies
 * one entry per run of equal customer ids into a SubscriptionListAdapter. The QR button is wired
 * to ShowQrCodeListener and hidden when no entry remains. Labels and the popup subscription text
 * are translated first, each in its own try block, and the toolbar's home arrow goes back. All of
 * this runs synchronously inside onCreate, between showing and hiding the loading bar.
 */
package com.jallazo.gardalandexpress.ui.shared;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.booking.listeners.CustomerNameFunction;

import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.adapters.SubscriptionListAdapter;
import com.jallazo.gardalandexpress.models.Subscription;

import app.compat.BaseActivity;

import app.ticket.ActiveSubscriptionFilter;
import app.transfer.ShowQrCodeListener;

import app.booking.Translator;

import core.AppSession;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Seleziona gli abbonamenti del cliente per generare un QR di trasferimento.
 * Mostra un abbonamento per cliente, filtrato e ordinato.
 * Bottone QR nascosto quando la lista e' vuota.
 * Titoli e testi tradotti tramite Translator.
 */
public class TransferSelectionActivity extends BaseActivity {
    public static final int defaultValue = 0;

    /**
     * Created only when at least one entry exists; otherwise it stays null and the list view gets
     * no adapter.
     */
    public SubscriptionListAdapter adapter;
    public ListView subscriptionList;
    public ProgressBar loadingBar;

    /**
     * Holds the translated popup label, or keeps its empty start value when translation throws.
     */
    public String subscriptionText = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_selection);

        subscriptionList = findViewById(R.id.lvSubscription);
        loadingBar = findViewById(R.id.loading);
        // Shown here and hidden at the end of onCreate; nothing in between runs asynchronously.
        loadingBar.setVisibility(View.VISIBLE);
        TextView txtTitle = findViewById(R.id.txtTitle);
        TextView txtSubtitle = findViewById(R.id.txtSubtitle);
        TextView btnQRCode = findViewById(R.id.btnQRCode);

        Translator translator = new Translator(this);

        try { txtTitle.setText(translator.translate("profile", "lblTransferTitle")); } catch (Exception ignored) { }
        try { txtSubtitle.setText(translator.translate("profile", "lblTransferSubtitle")); } catch (Exception ignored) { }
        try { btnQRCode.setText(translator.translate("profile", "btnTransferTickets")); } catch (Exception ignored) { }
        try { subscriptionText = translator.translate("popup", "subcription"); } catch (Exception ignored) { }

        Button btnQRCodeButton = findViewById(R.id.btnQRCode);
        // The QR button gets a ShowQrCodeListener built around this activity.
        btnQRCodeButton.setOnClickListener(new ShowQrCodeListener(this));

        Toolbar toolbar = findViewById(R.id.myToolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        ArrayList<Subscription> customerSubscriptions = new ArrayList<>();
        List<Subscription> subscriptions = AppSession.instance.getSubscriptions();
        // Filtering happens before sorting, so only accepted subscriptions are ordered; the sorted
        // order is what lets the loop below collapse equal customer ids.
        List<Subscription> filteredSubscriptions = (List) subscriptions.stream().filter(new ActiveSubscriptionFilter()).sorted(Comparator.comparing(new CustomerNameFunction(1))).collect(Collectors.toList());

        // With an empty result the loop is skipped, customerSubscriptions stays empty and the QR
        // button is hidden below.
        if(filteredSubscriptions != null && filteredSubscriptions.size() > 0) {
            String customerId = "";
            for(Subscription subscription : filteredSubscriptions) {
                // Compares against the id of the last kept entry, so only consecutive repeats are
                // dropped; customer ids A, A, B, A give A, B, A.
                if(!subscription.getCustomerId().equals(customerId)) {
                    // Each kept entry is a new Subscription built from the source fields, with
                    // header and checked flags set to false, so every list row starts unchecked.
                    Subscription.SubscriptionBuilder builder = new Subscription.SubscriptionBuilder(
                            subscription.getId(),
                            subscription.getMediaCode(),
                            subscription.getVerificationCode(),
                            subscription.getName(),
                            subscription.getCustomerName()
                    );
                    // The customer id is set on the builder directly because it is not a
                    // constructor argument.
                    builder.customerId = subscription.getCustomerId();
                    builder.isHeader = false;
                    builder.isChecked = false;
                    customerSubscriptions.add(builder.build());

                    customerId = subscription.getCustomerId();
                }
            }
        }

        int visibility = View.VISIBLE;

        // The button shows only when there is something to select; the adapter is attached in the
        // same case.
        if(customerSubscriptions.size() > 0) {
            adapter = new SubscriptionListAdapter(this, customerSubscriptions);
            subscriptionList.setAdapter(adapter);
        }
        else
            visibility = View.GONE;

        View btnQRCodeView = findViewById(R.id.btnQRCode);
        // Any exception from setVisibility is swallowed, so the loading bar is still hidden
        // afterwards.
        try {
            btnQRCodeView.setVisibility(visibility);
        } catch (Exception e) { }

        loadingBar.setVisibility(View.GONE);
        // Raised to the front even though it is hidden, keeping it above the list for any later
        // use.
        loadingBar.bringToFront();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow runs the normal back behaviour, then the base handler still receives the
        // item.
        if(item.getItemId() == android.R.id.home)
            super.onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
