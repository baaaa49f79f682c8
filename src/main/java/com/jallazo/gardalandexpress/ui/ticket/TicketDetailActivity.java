/*
 * Shows one stored subscription in detail. onCreate reads the subscription id from the launching
 * intent, finds the matching entry in the subscriptions JSON kept in shared preferences, and fills
 * a card, translated labels, a list of used rides with their daily counters and a list of
 * attractions still available. usedRides is built from the used ids, then named and given counters
 * in a second pass, then sorted into an adapter. The activate, update and associate listeners each
 * receive this activity. Back and home both go through navigateBack, which returns to the screen
 * named by the origin extra.
 */
package com.jallazo.gardalandexpress.ui.ticket;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.booking.AppUtils;
import app.booking.SubscriptionCardView;
import app.booking.Translator;
import app.booking.listeners.ExtractorFunction;
import app.compat.BaseActivity;
import app.ticket.ActivateTicketClickListener;
import app.ticket.MatchPredicate;
import app.ticket.OpenAssociateCustomerClickListener;
import app.ticket.UpdateSubscriptionClickListener;

import util.StringUtils;

import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.adapters.StringListAdapter;
import com.jallazo.gardalandexpress.adapters.UsedRideAdapter;
import com.jallazo.gardalandexpress.models.Attraction;
import com.jallazo.gardalandexpress.models.DailyLimit;
import com.jallazo.gardalandexpress.models.Subscription;
import com.jallazo.gardalandexpress.models.SubscriptionList;

import crash.CrashReporter;

import com.jallazo.gardalandexpress.adapters.IdMatchPredicate;

import core.AppFlags;
import core.AppSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import com.google.gson.Gson;

// ── TicketDetailActivity ─────────────────────────────────────────────────────

public class TicketDetailActivity extends BaseActivity {

    /**
     * Zero serves three roles here: the fallback when the id extra is missing, the access limit
     * that means no cap, and the starting value of every counter.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Set once in onCreate from translations and the found subscription; all stay null if onCreate
     * closes the screen early for lack of a match.
     */
    public String dialogUpdateTitle;
    public String dialogUpdateError;
    public String customerId;
    public String origin;
    public String remainingEntriesLabel;

    public ListView usedRidesList;
    public ListView attractionsList;
    public ListView limitedAttractionsList;
    public LinearLayout attractionsLayout;
    public ProgressBar loadingBar;

    /**
     * Holds one DailyLimit per used attraction id, in the subscription's order and with duplicates
     * kept; both counters start at zero and are filled from the daily limits later in onCreate.
     */
    public final ArrayList<DailyLimit> usedRides = new ArrayList<>();

    public final ArrayList<String>      attractionNames       = new ArrayList<>();
    public final List<Attraction>       allAttractions        = AppSession.instance.getAttractions();

    public Subscription subscription;
    public UsedRideAdapter usedRidesAdapter;

    // =========================================================================
    // Lifecycle
    // =========================================================================

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_detail);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields 0, which then has to match a stored subscription id or the
            // screen closes.
            int subscriptionId     = intent.getIntExtra("ticket04",  DEFAULT_VALUE);
            origin     = AppUtils.trimSafe(intent.getStringExtra("origin01"));

            List<Subscription> subscriptions = new ArrayList<>();
            SharedPreferences prefs   = getSharedPreferences("GARDALANDEXPRESS", MODE_PRIVATE);
            // A missing key yields the default text; that, or a JSON null result, leaves
            // subscriptions empty, so the search below finds nothing.
            String subscriptionsJson  = prefs.getString("SUBSCRIPTIONS", "");
            if (subscriptionsJson != null && subscriptionsJson.length() > 0) {
                SubscriptionList subList = new Gson().fromJson(subscriptionsJson, SubscriptionList.class);
                if (subList != null) subscriptions = subList.subscriptions;
            }

            // The first subscription whose id matches wins. No match closes the screen.
            java.util.Optional<Subscription> found =
                subscriptions != null
                    ? subscriptions.stream().filter(new IdMatchPredicate(subscriptionId, 1)).findFirst()
                    : java.util.Optional.empty();
            subscription = found.isPresent() ? found.get() : null;
            if (subscription == null) {
                finish();
                return;
            }
            // customerId is handed back to whichever screen navigateBack opens.
            customerId   = subscription.getCustomerId();
        }

        LinearLayout llAttractions        = findViewById(R.id.llAttractions);
        LinearLayout llAttractionsLimited = findViewById(R.id.llAttractionsLimited);
        usedRidesList          = findViewById(R.id.lvAlreadyUsedRide);
        attractionsList        = findViewById(R.id.lvAttractions);
        limitedAttractionsList = findViewById(R.id.lvAttractionsLimited);
        loadingBar             = findViewById(R.id.loading);
        attractionsLayout      = llAttractions;

        // Card view
        LinearLayout   subscriptionLayout = findViewById(R.id.llSubscriptionItem);
        SubscriptionCardView ticketCard = new SubscriptionCardView(this, subscriptionLayout, subscription);
        ticketCard.bindTicketLabels();
        ticketCard.bindCard(false);
        ticketCard.updateButtonVisibility();

        Button btnActivate         = findViewById(R.id.btnActivate);
        Button btnUpdate           = findViewById(R.id.btnUpdate);
        Button bnShowCustomers     = findViewById(R.id.bnShowCustomers);
        // Each listener gets this activity, so it can reach the public fields and methods here,
        // such as showError.
        btnActivate.setOnClickListener(new ActivateTicketClickListener(this));
        btnUpdate.setOnClickListener(new UpdateSubscriptionClickListener(this));
        bnShowCustomers.setOnClickListener(new OpenAssociateCustomerClickListener(this));

        // Labels
        TextView txtLabelTitle            = findViewById(R.id.txtTitle);
        TextView txtLabelValidFor         = findViewById(R.id.txtValidFor);
        TextView txtLabelUsedRides        = findViewById(R.id.txtAlreadyUsedRides);
        TextView txtLabelAttractions      = findViewById(R.id.txtAttractions);
        TextView txtLabelAttraction       = findViewById(R.id.txtAttractionsLimited);
        TextView txtAttractionsLimitedTx  = findViewById(R.id.txtAttractionsLimitedText);
        TextView txtAttractionsLimitedTU  = findViewById(R.id.txtAttractionsLimitedTextUp);

        Translator translator = new Translator(this);

        // Each label is set in its own try, so a failed translation or lookup leaves only that
        // label at its layout text.
        try { txtLabelTitle.setText(translator.translate("ticket", "lblDetailTitle")); } catch (Exception e) { }
        try { txtLabelValidFor.setText(translator.translate("ticket", "lblValidFor")); } catch (Exception e) { }
        try { txtLabelUsedRides.setText(translator.translate("ticket", "lblUsedRides")); } catch (Exception e) { }
        try { txtLabelAttractions.setText(translator.translate("ticket", "lblAttraction")); } catch (Exception e) { }
        try { txtLabelAttraction.setText(translator.translate("ticket", "lblAttractionLimited")); } catch (Exception e) { }

        try {
            txtAttractionsLimitedTx.setText(translator.translate("ticket", "lblLimitedAttraction"));
            txtAttractionsLimitedTU.setText(translator.translate("ticket", "lblLimitedAttraction"));
            // Both limited-attraction notes are hidden when the subscription has no limited
            // attractions; since this sits in the same try as the translations, a failed
            // translation also skips the hiding.
            if (subscription.getAttractionsLimited().size() == 0) {
                txtAttractionsLimitedTx.setVisibility(View.GONE);
                txtAttractionsLimitedTU.setVisibility(View.GONE);
            }
        } catch (Exception e) { }

        dialogUpdateTitle    = translator.translate("dialog", "lblTitleUpdate");
        dialogUpdateError    = translator.translate("dialog", "lblGenericErrorUpdate");
        // remainingEntriesLabel is the template later filled with the remaining and total entry
        // counts.
        remainingEntriesLabel = translator.translate("ticket",  "lblRemainingEntries");

        // Toolbar
        Toolbar myToolbar = findViewById(R.id.myToolbar);
        setSupportActionBar(myToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        TextView txtName      = findViewById(R.id.txtName);
        TextView txtMediaCode = findViewById(R.id.txtMediaCode);
        try { txtName.setText(subscription.getName()); } catch (Exception e) { }
        try { txtMediaCode.setText(subscription.getMediaCode()); } catch (Exception e) { }

        // ── Attractions ───────────────────────────────────────────────────────
        int limitedUsed = DEFAULT_VALUE;

        // Each used id gets a ride entry, and limitedUsed counts used ids that are also limited,
        // duplicates included. For example, used [4, 7, 7] with limited [7] gives three entries
        // and limitedUsed 2.
        if (subscription.getAttractionsUsed() != null && subscription.getAttractionsUsed().size() > 0) {
            for (Integer id : subscription.getAttractionsUsed()) {
                usedRides.add(new DailyLimit(id, DEFAULT_VALUE, DEFAULT_VALUE));
                if (subscription.getAttractionsLimited().contains(id)) limitedUsed++;
            }
        }

        if (subscription.getAttractions() != null && subscription.getAttractions().size() > 0) {
            for (Integer id : subscription.getAttractions()) {
                // An id unknown to AppSession gives an empty name, so it never enters the
                // available list.
                Attraction attraction = AppSession.findAttraction(id);
                String attractionName = attraction != null ? attraction.getName() : "";

                if (attraction != null && usedRides != null && usedRides.size() > 0) {
                    // Only the first entry with this id is touched. Its description is replaced in
                    // the per-ride pass below; what lasts from this loop is whether attractionName
                    // is cleared.
                    for (DailyLimit limit : usedRides) {
                        if (limit.attractionId.equals(id)) {
                            limit.description = attractionName;
                            // Solo con CONDITION_ATTRACTION il nome resta anche nella lista non-limitata
                            if (subscription.getConditionId() != AppFlags.CONDITION_ATTRACTION) {
                                attractionName = "";
                            }
                            break;
                        }
                    }
                }

                // An attraction qualifies when no cap is set and it is unused, or when the cap
                // still has room, used or not. With accessLimit 0, an unused id passes and a used
                // one fails. With accessLimit 5 and 3 used, 5 - 3 = 2 lets every id through. With
                // accessLimit 3 and 3 used, none pass.
                boolean canAdd = (!subscription.getAttractionsUsed().contains(id)
                        && subscription.getAccessLimit() == DEFAULT_VALUE)
                        || (subscription.getAccessLimit() - subscription.getAttractionsUsed().size() > 0);

                // Requires canAdd and a non-empty name, which drops unknown ids and names cleared
                // in the loop above.
                if (canAdd && !attractionName.equals("")) {
                    attractionNames.add(attractionName);
                }
            }

            // A cap above zero is reached once limitedUsed equals it. For example, max 2 with 2
            // used limited ids withholds every remaining limited attraction, while max 0 sets no
            // cap.
            boolean isLimitAvailable = true;
            if (subscription.getMaxLimitedAttractions() > DEFAULT_VALUE
                    && limitedUsed >= subscription.getMaxLimitedAttractions()) {
                isLimitAvailable = false;
            }

            // Same shape as canAdd, within the cap. Unused limited attractions are appended with a
            // " *" marker so they can be told apart in the single list.
            if (subscription.getAttractionsLimited() != null && isLimitAvailable
                    && (subscription.getAccessLimit() == DEFAULT_VALUE
                    || subscription.getAccessLimit() - subscription.getAttractionsUsed().size() > 0)) {

                for (Integer id : subscription.getAttractionsLimited()) {
                    // Only limited ids not yet used are offered, and unknown ids are dropped by
                    // the empty-name check.
                    if (!subscription.getAttractionsUsed().contains(id)) {
                        Attraction a = AppSession.findAttraction(id);
                        String name  = a != null ? a.getName() : "";
                        if (!name.equals("")) attractionNames.add(name + " *");
                    }
                }
            }

            // Uses natural String order, so marked names sort among plain ones by their text;
            // "Ride" comes right before "Ride *".
            Collections.sort(attractionNames);

            if (usedRides != null && usedRides.size() > 0) {
                for (DailyLimit usedRide : usedRides) {
                    // The first daily limit that MatchPredicate(0, usedRide) accepts supplies both
                    // counters; with no match they stay at zero.
                    java.util.Optional<DailyLimit> match =
                        subscription.getDailyAttractionsLimit().stream()
                            .filter(new MatchPredicate(0, usedRide)).findFirst();
                    if (match.isPresent()) {
                        usedRide.maxAccesses  = match.get().maxAccesses;
                        usedRide.usedAccesses = match.get().usedAccesses;
                    }
                    Attraction attraction = AppSession.findAttraction(usedRide.attractionId);
                    if (attraction != null) {
                        // Rebuilds the description from the attraction name, adding " *" when the
                        // attraction is limited and replacing what the loop above set; unknown
                        // attractions keep their earlier description.
                        String limited = subscription.getAttractionsLimited()
                                .contains(attraction.getId()) ? " *" : "";
                        usedRide.description = attraction.getName() + limited;
                    }
                }

                // With a positive attractions limit, the used-rides heading becomes its translated
                // text plus used count over limit, for example "<label> 3/5" for three used ids
                // and limit 5. This runs only when both attractions and used rides are non-empty.
                if (subscription.getAttractionsLimit() > DEFAULT_VALUE) {
                    TextView txtUsed = findViewById(R.id.txtAlreadyUsedRides);
                    String usedText  = StringUtils.concat(txtUsed.getText().toString(), " ")
                            .append(String.valueOf(subscription.getAttractionsUsed().size())).append("/")
                            .append(String.valueOf(subscription.getAttractionsLimit())).toString();
                    txtUsed.setText(usedText);
                }
            }
        }

        boolean hasUsedRides = false;
        if (usedRides != null && usedRides.size() > 0) {
            try {
                // Rides are sorted by the key ExtractorFunction(1) yields. If sorting throws, the
                // error goes to CrashReporter and the adapter gets the rides unsorted, in used-id
                // order.
                usedRidesAdapter = new UsedRideAdapter(this,
                        (List) usedRides.stream().sorted(Comparator.comparing(new ExtractorFunction(1)))
                                .collect(Collectors.toList()));
            } catch (Exception e) {
                CrashReporter.getInstance().report(e);
                usedRidesAdapter = new UsedRideAdapter(this,
                        usedRides.stream().collect(Collectors.toList()));
            }
            usedRidesList.setAdapter(usedRidesAdapter);
            hasUsedRides = true;
        }

        try {
            LinearLayout rlAlreadyUsedRide = findViewById(R.id.llAlreadyUsedRides);
            // The used-rides block shows only when an adapter was attached above.
            rlAlreadyUsedRide.setVisibility(hasUsedRides ? View.VISIBLE : View.GONE);
        } catch (Exception e) { }

        // attractionNames is final and never null, so this is in effect a non-empty check; an
        // empty list hides the whole attractions block.
        if (attractionNames != null && attractionNames.size() > 0) {
            StringListAdapter adapter = new StringListAdapter(this, attractionNames);
            attractionsList.setAdapter(adapter);
            llAttractions.setVisibility(View.VISIBLE);
        } else {
            llAttractions.setVisibility(View.GONE);
        }

        // The limited list is always hidden, because limited names are merged into attractionNames
        // with the " *" marker.
        limitedAttractionsList.setVisibility(View.GONE);

        int limit = DEFAULT_VALUE;
        int used  = DEFAULT_VALUE;
        int diff  = DEFAULT_VALUE;
        boolean remainingSummaryVisible = false;

        // The remaining-entries line appears for the entries and unlimited conditions, or whenever
        // an access limit is set. For example, accessCount 4 and accessLimit 10 give diff 6, and
        // the template is filled with "6" and "10".
        if (subscription.getConditionId() == AppFlags.CONDITION_ENTRIES
                || subscription.getConditionId() == AppFlags.CONDITION_UNLIMITED
                || subscription.getAccessLimit() != DEFAULT_VALUE) {
            used  = subscription.getAccessCount();
            limit = subscription.getAccessLimit();
            diff  = limit - used;
            remainingSummaryVisible = true;
        }

        TextView txtSummary = findViewById(R.id.txtRemainingSummary);
        try {
            if (remainingSummaryVisible) {
                String summaryText = AppUtils.formatPlaceholders(remainingEntriesLabel,
                        new String[]{ String.valueOf(diff), String.valueOf(limit) });
                txtSummary.setText(summaryText);
                txtSummary.setVisibility(View.VISIBLE);
                // At diff 0, for example 10 used of 10, the available list is hidden even when
                // names were collected.
                if (diff == 0) llAttractions.setVisibility(View.GONE);
            } else {
                txtSummary.setVisibility(View.GONE);
            }
        } catch (Exception e) { }

        // Raises the loading bar above its sibling views so it draws over the lists whenever it is
        // shown.
        loadingBar.bringToFront();
        // Heights are measured only after the adapters are attached; the limited list has no
        // adapter and stays hidden.
        AppUtils.setListViewHeight(usedRidesList);
        AppUtils.setListViewHeight(attractionsList);
        AppUtils.setListViewHeight(limitedAttractionsList);
    }

    // =========================================================================
    // Helpers
    // =========================================================================

    public final void navigateBack() {
        // origin comes from the "origin01" extra, and any value other than these two falls to the
        // default back handling.
        if (origin.equals("ticketListActivity")) {
            Intent intent = new Intent(this, TicketListActivity.class);
            // "ticket05" is the extra TicketListActivity reads its customer id from.
            intent.putExtra("ticket05", customerId);
            startActivity(intent);
        } else if (origin.equals("ticketAssociateToSubscriptionActivity")) {
            Intent intent = new Intent(this, TicketAssociateToSubscriptionActivity.class);
            intent.putExtra("ticket03", subscription.getId());
            intent.putExtra("ticket02", customerId);
            startActivity(intent);
        } else {
            // Only this branch runs the default back behaviour; the other two start a new screen
            // without finishing this one.
            super.onBackPressed();
        }
    }

    /**
     * An empty title or message is replaced with a translated generic one; the dialog gets an
     * empty third text and the translated cancel label.
     */
    public final void showError(String errorTitle, String errorMessage) {
        Translator translator     = new Translator(this);
        String defaultTitle       = translator.translate("dialog", "lblTitleGenericError");
        String defaultMessage     = translator.translate("dialog", "lblGenericErrorAddTicket");
        String closeButtonText    = translator.translate("dialog", "btnCancel");
        String title              = errorTitle.equals("")   ? defaultTitle   : errorTitle;
        String message            = errorMessage.equals("") ? defaultMessage : errorMessage;
        AppUtils.buildAlertDialog(this, title, message, "", closeButtonText).create().show();
    }

    @Override
    public final void onBackPressed() { navigateBack(); }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home navigates the same way as back, and the super result is still returned.
        if (item.getItemId() == android.R.id.home) navigateBack();
        return super.onOptionsItemSelected(item);
    }
}
