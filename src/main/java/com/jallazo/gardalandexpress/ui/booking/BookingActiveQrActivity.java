/*
 * Shows an active booking and validates it with a QR code scanned through ZXing's
 * IntentIntegrator. onCreate loads the booking named by the "booking01" extra, fills the
 * translated labels, shows the NFC alternative only when NFC is usable, wires the scan, NFC and
 * exit controls, and lists the session's subscriptions. The scan result comes back through
 * onActivityResult, which sends a type "Q" validate request built from the booking, the scanned
 * text and the user id in the session JWT; BookingQrValidationCallback handles the reply. The
 * static showErrorDialog takes the activity as a parameter so that code outside the instance can
 * raise the generic error dialog.
 */
package com.jallazo.gardalandexpress.ui.booking;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.compat.BaseActivity;
import app.booking.listeners.BookingQrActionListener;
import app.booking.listeners.BookingQrValidationCallback;
import app.booking.listeners.OpenBookingNfcListener;
import app.booking.listeners.StartQrScanListener;
import app.booking.listeners.SubscriptionMatchPredicate;
import app.booking.AppUtils;
import app.booking.BookingItemBinder;
import app.booking.BookingStore;
import app.booking.Translator;

import com.auth0.android.jwt.JWT;
import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.adapters.BookingPersonAdapter;
import com.jallazo.gardalandexpress.api.BookingService;
import com.jallazo.gardalandexpress.dto.booking.BookingValidateRequest;
import com.jallazo.gardalandexpress.models.Booking;
import com.jallazo.gardalandexpress.models.Subscription;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import network.ServiceFactory;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import core.AppSession;

public class BookingActiveQrActivity extends BaseActivity {
    public String dateLabel = "";
    public String cameraErrorMessage = "";
    public Booking booking;
    public ListView subscriptionList;
    public IntentIntegrator qrScanner;
    public ProgressBar loadingIndicator;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null when requestCode is not the scanner's, so only those
        // other results reach super.onActivityResult. A non-null result with null contents means
        // the scan was cancelled, and nothing is sent.
        IntentResult resultData = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if(resultData != null) {
            if(resultData.getContents() != null) {
                String value = resultData.getContents().toString();
                String idUser = "";
                try {
                    // The user id comes from the nameidentifier claim of the session JWT. A token
                    // that fails to parse leaves idUser empty, and a claim that is missing or not
                    // a string gives null; either way no request is sent.
                    JWT jwt = new JWT(AppSession.instance.getToken());
                    idUser = jwt.getClaim("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/nameidentifier").asString();
                } catch (Exception ex) {
                }
                if (idUser != null && !idUser.isEmpty()) {
                        BookingValidateRequest request = new BookingValidateRequest();
                        // booking is the one loaded in onCreate. The scanned text is sent as the
                        // code with type Q, and BookingQrValidationCallback gets the reply along
                        // with that text.
                        request.setBookingId(booking.getId());
                        request.setVerificationCode(booking.getVerificationCode());
                        request.setUserId(idUser);
                        request.setCode(value);
                        request.setType("Q");
                        ServiceFactory.create(BookingService.class).validate(request).enqueue(new BookingQrValidationCallback(this, value));
                }
            }
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * errorMessage must not be null: equals is called on it and, unlike the NFC screen's version,
     * nothing here catches exceptions. An empty message falls back to the generic add-ticket text,
     * under a translated generic-error title with only a cancel button label.
     */
    public static void showErrorDialog(BookingActiveQrActivity activity, String errorMessage) {
        Translator translator = new Translator(activity);
        String title = translator.translate("dialog", "lblTitleGenericError");
        String message = translator.translate("dialog", "lblGenericErrorAddTicket");
        String cancelButtonText = translator.translate("dialog", "btnCancel");
        if(errorMessage.equals("")) errorMessage = message;
        AppUtils.buildAlertDialog(activity,title, errorMessage,"", cancelButtonText).create().show();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_active_qr);
        Intent intent = getIntent();
        if(intent != null) {
            // A missing extra gives id 0. booking is read by the date label, the title binder and
            // each request sent from onActivityResult.
            booking = BookingStore.findBookingById(intent.getIntExtra("booking01", 0));
        }
        subscriptionList = findViewById(R.id.lvUser);
        loadingIndicator = findViewById(R.id.loading);
        TextView yourTurn = findViewById(R.id.txtYourTurn);
        // R.id.btnScan is a Button, typed here as a TextView just to set its label; the same view
        // gets the scan listener further down.
        TextView txtCallQr = findViewById(R.id.btnScan);
        TextView txtTitleUser = findViewById(R.id.txtTitlePeople);
        TextView txtOr = findViewById( R.id.txtOr);
        TextView txtCallNfc = findViewById( R.id.txtCallNfc);
        TextView btnConfirm = findViewById( R.id.btnExit);

        Translator translator = new Translator(this);
        try { yourTurn.setText(translator.translate("waitingtimes", "lblYourTurn")); } catch (Exception ignored) { }
        try { txtCallQr.setText(translator.translate("waitingtimes", "lblScanQR")); } catch (Exception ignored) { }
        try { txtOr.setText(translator.translate("waitingtimes", "lblOr")); } catch (Exception ignored) { }
        try { txtCallNfc.setText(translator.translate("waitingtimes", "lblPlaceDevice")); } catch (Exception ignored) { }
        try { txtTitleUser.setText(translator.translate("waitingtimes", "lblPeopleQueue")); } catch (Exception ignored) { }
        try { btnConfirm.setText(translator.translate("waitingtimes", "btnGetOut")); } catch (Exception ignored) { }

        // These lookups are outside any try, so an exception from translate here is not caught,
        // unlike the label lookups above.
        dateLabel = translator.translate("waitingtimes", "lblDate");
        cameraErrorMessage = translator.translate("ticket", "lblCameraMessage");

        TextView txtDate = findViewById(R.id.txtDate);
        // This is the same view as txtOr above, looked up again for the visibility switch.
        TextView txtOrLabel = findViewById( R.id.txtOr);
        LinearLayout llCallNfcLayout = findViewById( R.id.llCallNfc);
        try {
            // The estimated call is formatted and put into dateLabel's placeholder; any exception,
            // such as a null booking, leaves txtDate with its layout text.
            String estimatedCall = AppUtils.formatDate(booking.getEstimatedCall());
            txtDate.setText(AppUtils.formatPlaceholders(dateLabel, new String[]{estimatedCall}));
        } catch (Exception ignored) { }

        // The NFC option is only offered when NFC is available and switched on
        NfcManager nfcManager = (NfcManager) getSystemService(Context.NFC_SERVICE);
        NfcAdapter nfcAdapter = nfcManager.getDefaultAdapter();
        if (nfcAdapter != null && nfcAdapter.isEnabled()) {
            // If either view is missing from the layout, setVisibility throws on null and the
            // catch leaves the screen as it is instead of crashing.
            try {
                txtOrLabel.setVisibility(View.VISIBLE);
                llCallNfcLayout.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
            }
        } else {
            try {
                txtOrLabel.setVisibility(View.GONE);
                llCallNfcLayout.setVisibility(View.GONE);
            } catch (Exception ex) {
            }
        }
        new BookingItemBinder(this, booking, false).bindTitle((LinearLayout) findViewById(R.id.llSubscriptionItem));
        Button button = findViewById(R.id.btnScan);
        // The scan button and NFC row are wired only when found, but the exit button below is cast
        // and used without a null check.
        if(button != null) {
            button.setOnClickListener(new StartQrScanListener(this));
        }
        LinearLayout linearLayout = findViewById(R.id.llCallNfc);
        if(linearLayout != null) {
            linearLayout.setOnClickListener(new OpenBookingNfcListener(this));
        }
        ((Button) findViewById(R.id.btnExit)).setOnClickListener(new BookingQrActionListener(this));
        Toolbar toolbar = findViewById(R.id.myToolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        List<Subscription> subscriptions = AppSession.instance.getSubscriptions();
        if(subscriptions != null && subscriptions.size() > 0) {
            // Session subscriptions that pass SubscriptionMatchPredicate, sorted by customer name
            // in ascending order, fill the list; if none pass, the list gets no adapter.
            List<Subscription> listUsers = (List) subscriptions.stream().filter(new SubscriptionMatchPredicate(0, this))
                    .sorted(Comparator.comparing(Subscription::getCustomerName))
                    .collect(Collectors.toList());
            if(listUsers != null && listUsers.size() > 0) {
                BookingPersonAdapter adapter = new BookingPersonAdapter(this, listUsers);
                subscriptionList.setAdapter(adapter);
            }
        }
        // The indicator is hidden once the list is set up and raised above its siblings in draw
        // order in case it is shown again.
        loadingIndicator.setVisibility(View.GONE);
        loadingIndicator.bringToFront();
        AppUtils.setListViewHeight(subscriptionList);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button before the usual menu handling runs.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
