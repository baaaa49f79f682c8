/*
 * Shows an active booking and validates it when the phone reads an NFC tag. onCreate loads the
 * booking named by the "booking01" extra from BookingStore, fills the translated labels, lists the
 * session's subscriptions, and turns on reader mode so that the platform calls onTagDiscovered on
 * a binder thread. onTagDiscovered accepts only tags that support NfcV. For those, it vibrates,
 * turns the tag id into hex, and sends a type "T" validate request built from the booking and the
 * user id in the session JWT; BookingValidationCallback handles the reply. The fields booking,
 * vibrator, nfcAdapter and nfcErrorMessage are set in onCreate and later read by onTagDiscovered.
 */
package com.jallazo.gardalandexpress.ui.booking;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcV;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.compat.BaseActivity;
import app.booking.listeners.BookingFilterPredicate;
import app.booking.listeners.BookingNfcActionListener;
import app.booking.listeners.BookingValidationCallback;
import app.booking.listeners.OpenBookingQrListener;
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
import core.AppSession;

public class BookingActiveNfcActivity extends BaseActivity implements NfcAdapter.ReaderCallback {
    public static final int ZERO_VALUE = 0;
    public Vibrator vibrator;
    public NfcAdapter nfcAdapter;
    public String dateLabel = "";
    public String nfcErrorMessage = "";
    public ListView subscriptionList;
    public ProgressBar loadingIndicator;
    public Booking booking;

    /**
     * When errorMessage is empty, the generic add-ticket text is used instead. Everything runs
     * inside the try, so a null errorMessage, or any failure while translating or building the
     * dialog, ends silently with no dialog.
     */
    public final void showErrorDialog(String errorMessage) {
        try {
            Translator translator = new Translator(this);
            String title = translator.translate("dialog", "lblTitleGenericError");
            String message = translator.translate("dialog", "lblGenericErrorAddTicket");
            String cancelButtonText = translator.translate("dialog", "btnCancel");
            if (errorMessage.equals("")) errorMessage = message;
            AppUtils.buildAlertDialog(this, title, errorMessage, "", cancelButtonText).create().show();
        } catch (Exception ex) {
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_active_nfc);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // Without an NFC adapter, onCreate returns here before the booking is loaded, reader mode
        // is enabled, or any label, list or listener is set, so onTagDiscovered is never called.
        if (nfcAdapter == null) {
            return;
        }
        Bundle options = new Bundle();
        // Milliseconds between the platform's checks that a tag is still in the field, passed in
        // the reader-mode extras.
        options.putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, 250);
        // Reader mode sends tags straight to this activity's onTagDiscovered instead of through
        // intents. NFC-A, B, F, V and barcode tags are all reported, but only NfcV tags get
        // validated; any other tag brings up the error dialog. Platform sounds are off, so the
        // vibration in onTagDiscovered is the only feedback on a read.
        nfcAdapter.enableReaderMode(this, this,
                NfcAdapter.FLAG_READER_NFC_V | NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS | NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B | NfcAdapter.FLAG_READER_NFC_F | NfcAdapter.FLAG_READER_NFC_BARCODE, options);
        Intent intent = getIntent();
        if(intent != null) {
            // A missing extra gives id 0. booking is read by the date label, the title binder and
            // every validation request sent from onTagDiscovered.
            booking = BookingStore.findBookingById(intent.getIntExtra("booking01", 0));
        }
        subscriptionList = (findViewById(R.id.lvUser));
        loadingIndicator = (findViewById(R.id.loading));

        TextView yourTurn = (findViewById(R.id.txtYourTurn));
        TextView txtTitlePeople = (findViewById(R.id.txtTitlePeople));
        TextView txtInstruction = (findViewById(R.id.txtInstruction));
        TextView txtOr = (findViewById(R.id.txtOr));
        TextView txtScanQr = (findViewById(R.id.txtScanQrCode));
        Button btnConfirm = (findViewById(R.id.btnExit));

        Translator translator = new Translator(this);
        try { yourTurn.setText(translator.translate("waitingtimes", "lblYourTurn")); } catch (Exception ignored) { }
        try { txtTitlePeople.setText(translator.translate("waitingtimes", "lblPeopleQueue")); } catch (Exception ignored) { }
        try { txtInstruction.setText(translator.translate("waitingtimes", "lblPlaceDevice")); } catch (Exception ignored) { }
        try { txtOr.setText(translator.translate("waitingtimes", "lblOr")); } catch (Exception ignored) { }
        try { txtScanQr.setText(translator.translate("waitingtimes", "lblScanQR")); } catch (Exception ignored) { }
        try { btnConfirm.setText(translator.translate("waitingtimes", "btnGetOut")); } catch (Exception ignored) { }

        // These two lookups sit outside any try, so an exception from translate here is not
        // caught. dateLabel is filled with the estimated call below, and nfcErrorMessage is read
        // later from the reader callback.
        dateLabel = translator.translate("waitingtimes", "lblDate");
        nfcErrorMessage = translator.translate("dialog", "lblErrorNfc");

        TextView txtDate = findViewById(R.id.txtDate);
        try {
            // The estimated call is formatted and put into dateLabel's placeholder; any exception,
            // such as a null booking, leaves txtDate with its layout text.
            String estimatedCall = AppUtils.formatDate(booking.getEstimatedCall());
            txtDate.setText(AppUtils.formatPlaceholders(dateLabel, new String[]{estimatedCall}));
        } catch (Exception ignored) { }
        new BookingItemBinder(this, booking, false).bindTitle((LinearLayout) findViewById(R.id.llSubscriptionItem));

        LinearLayout linearLayout = findViewById(R.id.llScanQrCode);
        if(linearLayout != null) {
            linearLayout.setOnClickListener(new OpenBookingQrListener(this));
        }

        ((Button) findViewById(R.id.btnExit)).setOnClickListener(new BookingNfcActionListener(this));

        Toolbar toolbar = findViewById(R.id.myToolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        List<Subscription> subscriptions = AppSession.instance.getSubscriptions();
        if(subscriptions != null && subscriptions.size() > 0) {
            // Session subscriptions that pass BookingFilterPredicate, sorted by customer name in
            // ascending order, become the list rows; if none pass, the list gets no adapter.
            List<Subscription> listUsers = (List) subscriptions.stream().filter(new BookingFilterPredicate(0, this))
                    .sorted(Comparator.comparing(Subscription::getCustomerName))
                    .collect(Collectors.toList());
            if(listUsers != null && listUsers.size() > 0) {
                BookingPersonAdapter adapter = new BookingPersonAdapter(this, listUsers);
                subscriptionList.setAdapter(adapter);
            }
        }
        // The indicator is hidden once the list is set up; bringToFront raises it above its
        // siblings in draw order, so it is not covered if it is shown again.
        loadingIndicator.setVisibility(View.GONE);
        loadingIndicator.bringToFront();
        AppUtils.setListViewHeight(subscriptionList);
    }

    @Override
    public final void onTagDiscovered(Tag tag) {
        // Under NfcAdapter.ignore, this tag is not reported again until it has been out of range
        // for 1500 ms, so a phone held on one tag gives a single validation instead of one per
        // presence check.
        nfcAdapter.ignore(tag, 1500, null, null);
        NfcV nfcv = NfcV.get(tag);
        if (nfcv != null) {
            // VibrationEffect exists from API 26 on, so older versions give no vibration. cancel
            // stops any vibration still running so each tag gets a fresh 200 ms pulse; the catch
            // covers a null vibrator or any failure while vibrating.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    VibrationEffect effect = VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE);
                    vibrator.cancel();
                    vibrator.vibrate(effect);
                } catch (Exception ex) {
                }
            }
            byte[] bytes = nfcv.getTag().getId();
            char[] hexChars = new char[bytes.length * 2];
            char[] hexArray = "0123456789abcdef".toCharArray();
            // Tag id as lowercase hex, with the bytes in reverse order
            for (int ii = bytes.length - 1; ii >= 0; ii--) {
                // Masking turns the signed byte into 0..255, so a byte of -1 indexes as 255 and
                // the shifts never produce a negative index.
                int v = bytes[ii] & 0xFF;
                // Byte ii goes to position (length-1-ii)*2. For id bytes 01 A2 FF: ii=2 writes ff
                // at 0, ii=1 writes a2 at 2, and ii=0 writes 01 at 4, giving ffa201.
                int hexIndex = (bytes.length - 1 - ii) * 2;
                hexChars[hexIndex] = hexArray[v >>> 4];
                hexChars[hexIndex + 1] = hexArray[v & 0x0F];
            }
            String hex = new String(hexChars);
            String idUser = "";
            try {
                // The user id is the nameidentifier claim of the session JWT. A missing or
                // malformed token is swallowed and leaves idUser empty, and a claim that is absent
                // or not a string gives null; in both cases the check below sends nothing.
                JWT jwt = new JWT(AppSession.instance.getToken());
                idUser = jwt.getClaim("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/nameidentifier").asString();
            } catch (Exception ex) {
            }
            if (idUser != null && !idUser.isEmpty()) {
                BookingValidateRequest request = new BookingValidateRequest();
                request.setBookingId(booking.getId());
                request.setVerificationCode(booking.getVerificationCode());
                request.setUserId(idUser);
                request.setCode(hex);
                request.setType("T");
                // The request is queued to run asynchronously, so the reader thread does not wait.
                // BookingValidationCallback gets the reply along with hex. Type T marks a tag
                // read, where the QR screen sends Q.
                ServiceFactory.create(BookingService.class).validate(request).enqueue(new BookingValidationCallback(this, hex));
            }
        } else {
            // Reached only for tags without NFC-V. The reader callback runs on a binder thread, so
            // the dialog is shown on the UI thread.
            try {
                runOnUiThread(() -> showErrorDialog(nfcErrorMessage));
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button before the usual menu handling runs.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }
}
