/*
 * Lets the user choose which of their subscriptions join the queue for the attraction selected in
 * the session. onCreate finds that attraction, and if it exists, wires the join and scan buttons
 * and calls loadSubscriptions. That method builds a list grouped by customer, with a header row
 * before each customer's entries, in a SubscriptionAdapter, and sets hasAvailableSubscriptions.
 * refreshViews then uses that flag to show either the list and join button or the
 * missing-subscriptions text and scan button. submitBooking sends the media codes selected in the
 * adapter as a BookingAddRequest. onCreate also sends the stored Firebase token to the user
 * service for non-guest sessions.
 */
package com.jallazo.gardalandexpress.ui.booking;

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

import app.compat.BaseActivity;
import app.booking.listeners.BookingAddCallback;
import app.booking.listeners.OpenTicketAddListener;
import app.booking.listeners.SplitBookingClickListener;
import app.booking.AppUtils;
import app.booking.Translator;

import com.auth0.android.jwt.JWT;
import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.adapters.SubscriptionAdapter;
import com.jallazo.gardalandexpress.api.BookingService;
import com.jallazo.gardalandexpress.api.UserService;
import com.jallazo.gardalandexpress.dto.booking.BookingAddRequest;
import com.jallazo.gardalandexpress.dto.user.UserFirebaseRequest;
import com.jallazo.gardalandexpress.models.Attraction;
import com.jallazo.gardalandexpress.models.Subscription;
import com.jallazo.gardalandexpress.ui.MainActivity;
import com.jallazo.gardalandexpress.ui.attraction.AttractionDetailActivity;
import com.jallazo.gardalandexpress.ui.attraction.AttractionMatchPredicate;

import network.NoOpCallback;
import network.ServiceFactory;
import core.AppFlags;
import core.AppSession;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class BookingAddActivity extends BaseActivity {
    public SubscriptionAdapter bookingAdapter;
    public ListView subscriptionList;
    public String missingSubscriptionsText = "";
    public String noMediaMessage = "";
    public boolean hasAvailableSubscriptions = false;
    public ProgressBar loadingIndicator;
    public Attraction attraction;
    public long selectionTimestamp = 0;

    /**
     * Needs bookingAdapter and attraction set; bookingAdapter exists only after loadSubscriptions
     * found at least one usable subscription. The indicator is shown before the request and left
     * for BookingAddCallback to handle; without a user id nothing is sent and the indicator stays
     * as it was.
     */
    public static void submitBooking(BookingAddActivity activity) {
        String idUser = "";
        try {
            JWT jwt = new JWT(AppSession.instance.getToken());
            idUser = jwt.getClaim("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/nameidentifier").asString();
        } catch (Exception ex) {
        }
        if (idUser != null && !idUser.isEmpty()) {
            activity.loadingIndicator.setVisibility(View.VISIBLE);
            BookingAddRequest request = new BookingAddRequest();
            request.setMediaCodes(activity.bookingAdapter.selectedMediaCodes);
            request.setUserId(idUser);
            request.setAttractionId(activity.attraction.getId());
            ServiceFactory.create(BookingService.class).add(request).enqueue(new BookingAddCallback(activity));
        }
    }

    /**
     * Must run before refreshViews, which reads the hasAvailableSubscriptions flag this sets.
     * bookingAdapter and the list's adapter are replaced only when at least one subscription
     * passes the filters below.
     */
    public final void loadSubscriptions() {
        List<Subscription> subscriptions = new ArrayList<>();
        List<Subscription> attractionSubscriptions = null;
        // Reset on each call so a reload with no usable subscriptions reports none, even if an
        // earlier call found some.
        hasAvailableSubscriptions = false;
        List<Subscription> listUsers = null;
        List<Subscription> savedList = AppSession.instance.getSubscriptions();
        if(savedList != null && savedList.size() > 0) {
            attractionSubscriptions = (List) savedList.stream().filter(new AttractionMatchPredicate(1, this))
                    .collect(Collectors.toList());
            if(attractionSubscriptions != null && attractionSubscriptions.size() > 0) {
                for (Subscription sub: attractionSubscriptions) {
                    // A subscription is kept when it is active or expired, has a customer name,
                    // and either the attraction is not limited or the subscription lacks limited
                    // hourly access. For example, on a limited attraction, a subscription with
                    // limited hourly access is left out, while on an unlimited attraction it is
                    // kept.
                    if ((sub.getStatus() == AppFlags.STATUS_ACTIVE || sub.getStatus() == AppFlags.STATUS_EXPIRED) && !sub.getCustomerName().isEmpty() && (!attraction.isLimited() || !sub.getLimitedHourlyAccess())){
                        subscriptions.add(sub);
                    }
                }
            }
            if(subscriptions.size() > 0) {
                hasAvailableSubscriptions = true;
                List<Subscription> filteredSubscriptions = new ArrayList<>();
                String customerName = "";
                // Sorting by customer name puts each customer's subscriptions next to each other,
                // which the header check below relies on. For example, names Bea, Ana, Ana become
                // rows: header Ana, Ana, Ana, header Bea, Bea.
                listUsers = subscriptions.stream()
                        .sorted(Comparator.comparing(Subscription::getCustomerName))
                        .collect(Collectors.toList());
                for (Subscription sub: listUsers) {
                    // A header row precedes the subscriptions of each customer
                    if(!(sub.getCustomerName().equals(customerName))){
                        // A header row copies only id, media code, verification code, name,
                        // customer name and customer id; the validity and attraction fields stay
                        // unset.
                        Subscription.SubscriptionBuilder sbBuilder = new Subscription.SubscriptionBuilder(sub.getId(), sub.getMediaCode(), sub.getVerificationCode(), sub.getName(), sub.getCustomerName());
                        sbBuilder.customerId = sub.getCustomerId();
                        sbBuilder.isHeader = true;
                        sbBuilder.isChecked = false;
                        Subscription sb = sbBuilder.build();
                        customerName = sub.getCustomerName();
                        filteredSubscriptions.add(sb);
                    }
                    // Each entry row is a new object with every field copied, so the adapter's
                    // isChecked and isHeader changes never touch the session's own subscriptions.
                    Subscription.SubscriptionBuilder sbBuilder = new Subscription.SubscriptionBuilder(sub.getId(), sub.getMediaCode(), sub.getVerificationCode(), sub.getName(), sub.getCustomerName());
                    sbBuilder.fillCore(sub.getActive(), sub.getIsSeasonPass(), sub.getCode(), sub.getFatherMediaCode(), sub.getNameRequired(), sub.getSubscriptionRequired(), sub.getValidFromUnix(), sub.getValidToUnix(), sub.getStatus(), sub.getValidFrom(), sub.getValidTo(),sub.getTimeTable());
                    sbBuilder.fillAttractionLists(sub.getAttractions(), sub.getAttractionsUsed() , sub.getAttractionsAvailable(), sub.getFirstRow(), sub.getAttractionsLimit(), sub.getAccessLimit(), sub.getAccessDayLimit(), sub.getAttractionsCount(), sub.getAccessCount(), sub.getValidOneDay(), sub.getConditionId(), sub.getDailyAttractionsLimit(), sub.getAttractionsLimited() , sub.getLimitedHourlyAccess(), sub.getMaxLimitedAttractions());
                    sbBuilder.customerId = sub.getCustomerId();
                    sbBuilder.isHeader = false;
                    // All entries start unchecked, so nothing is selected until the user chooses.
                    sbBuilder.isChecked = false;
                    Subscription sb = sbBuilder.build();
                    filteredSubscriptions.add(sb);
                }

                // submitBooking reads selectedMediaCodes from this adapter, which holds both
                // header and entry rows.
                bookingAdapter = new SubscriptionAdapter(this, filteredSubscriptions);
                subscriptionList.setAdapter(bookingAdapter);
            }
            // The indicator is hidden here only when the session holds subscriptions. With an empty
            // or null list, refreshViews hides it along with the missing-subscriptions text.
            loadingIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_add);
        Intent intent = getIntent();
        if(intent != null) {
            // The attraction comes from the session's selectedAttractionId, not from the intent's
            // extras; the intent is only checked for null.
            attraction = AppSession.findAttraction(AppSession.instance.selectedAttractionId);
        }
        subscriptionList = (findViewById(R.id.lvBooking));
        loadingIndicator = (findViewById(R.id.loading));
        // Shown while the list loads; loadSubscriptions or refreshViews hides it again.
        loadingIndicator.setVisibility(View.VISIBLE);

        TextView txtTitle = (findViewById(R.id.txtTitle));
        TextView btnCart = (findViewById(R.id.btnBooking));
        TextView btnAdd = (findViewById(R.id.btnAdd));

        Translator translator = new Translator(this);
        try { txtTitle.setText(translator.translate("waitingtimes", "lblChoose")); } catch (Exception ignored) { }
        try { btnCart.setText(translator.translate("waitingtimes", "btnJoin")); } catch (Exception ignored) { }
        try { btnAdd.setText(translator.translate("ticket", "btnScan")); } catch (Exception ignored) { }

        missingSubscriptionsText = translator.translate("waitingtimes", "lblMissingSubscriptions");
        translator.translate("waitingtimes", "lblMissingSubscriptions2");
        noMediaMessage = translator.translate("waitingtimes", "lblNoMedia");

        // With no attraction, no listeners are set and nothing loads, so hasAvailableSubscriptions
        // stays false; refreshViews shows the missing-subscriptions state and navigateBack goes to
        // the main screen.
        if (attraction != null) {
            Button btnBooking = findViewById(R.id.btnBooking);
            Button btnAddTickets = findViewById(R.id.btnAdd);
            btnBooking.setOnClickListener(new SplitBookingClickListener(this));
            btnAddTickets.setOnClickListener(new OpenTicketAddListener(this));
            loadSubscriptions();
        }

        Toolbar toolbar = findViewById(R.id.myToolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Runs after loadSubscriptions so the visible views match the flag it has just set.
        refreshViews();

        SharedPreferences mPrefs = getSharedPreferences("GARDALANDEXPRESS", MODE_PRIVATE);
        String firebaseToken = mPrefs.getString("USER_FIREBASE_TOKEN","");
        // Brings a null token to an empty string so the isEmpty check below is safe to call.
        if (firebaseToken == null || firebaseToken.length() <= 0) {
            firebaseToken = "";
        }

        // Guest sessions and devices without a stored token skip the update. NoOpCallback ignores
        // the reply, so a failed update does not affect this screen.
        if(!AppSession.instance.guest && !firebaseToken.isEmpty()) {
            String idUser = "";
            try {
                JWT jwt = new JWT(AppSession.instance.getToken());
                idUser = jwt.getClaim("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/nameidentifier").asString();
            }
            catch (Exception ex) {
            }
            if (idUser != null && !idUser.isEmpty()) {
                    UserFirebaseRequest request = new UserFirebaseRequest();
                    request.setUserId(idUser);
                    request.setFirebaseToken(firebaseToken);
                    ServiceFactory.create(UserService.class).updateFirebase(request).enqueue(new NoOpCallback<>());
            }
        }
        loadingIndicator.bringToFront();
    }

    @Override
    public final void onBackPressed() {
        // System back goes through navigateBack, which always starts a new screen, instead of
        // returning to whatever is underneath.
        navigateBack();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // navigateBack finishes this activity; the usual menu handling still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * With an attraction, opens its detail screen through the "attraction01" extra; without one,
     * goes to the main screen's attraction list. finish removes this screen either way.
     */
    public final void navigateBack() {
        Intent intent = null;
        if(attraction != null) {
            intent = new Intent(this, AttractionDetailActivity.class);
            intent.putExtra("attraction01", attraction.getId());
        }
        else {
            intent = new Intent(this, MainActivity.class);
            intent.putExtra("main01", "attraction_list");
            // Clearing the task makes the main screen the only activity, so back from there does
            // not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Switches between two states based on hasAvailableSubscriptions: list, title and join button,
     * or missing-subscriptions text and scan button. Any exception, such as a view missing from
     * the layout, is swallowed and leaves the views as they were.
     */
    public final void  refreshViews() {
        try {
            TextView txtTitle = findViewById(R.id.txtTitle);
            TextView txtMissingSubscriptions = findViewById(R.id.txtMissingSubscriptions);
            Button btnBooking = findViewById(R.id.btnBooking);
            Button btnAddTickets = findViewById(R.id.btnAdd);
            ListView subscriptionsList = findViewById(R.id.lvBooking);
            if (hasAvailableSubscriptions) {
                txtTitle.setVisibility(View.VISIBLE);
                subscriptionsList.setVisibility(View.VISIBLE);
                btnBooking.setVisibility(View.VISIBLE);
                txtMissingSubscriptions.setVisibility(View.GONE);
                btnAddTickets.setVisibility(View.GONE);
            } else {
                txtMissingSubscriptions.setVisibility(View.VISIBLE);
                txtMissingSubscriptions.setText(missingSubscriptionsText);
                btnAddTickets.setVisibility(View.VISIBLE);
                loadingIndicator.setVisibility(View.GONE);
                txtTitle.setVisibility(View.GONE);
                subscriptionsList.setVisibility(View.GONE);
                btnBooking.setVisibility(View.GONE);
            }
        } catch (Exception exception) {
        }
    }

    /**
     * errorMessage must not be null, since equals is called on it and nothing here catches
     * exceptions; an empty message falls back to the generic add-ticket text.
     */
    public final void showErrorDialog(String errorMessage) {
        Translator translator = new Translator(this);
        String title = translator.translate("dialog", "lblTitleGenericError");
        String message = translator.translate("dialog", "lblGenericErrorAddTicket");
        String cancelButtonText = translator.translate("dialog", "btnCancel");
        if (errorMessage.equals(""))
            errorMessage = message;
        AppUtils.buildAlertDialog(this, title, errorMessage, "", cancelButtonText).create().show();
    }
}
