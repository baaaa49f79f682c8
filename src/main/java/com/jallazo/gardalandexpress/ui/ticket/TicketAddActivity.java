/*
 * Adds a ticket media code to the signed-in user's account, either from a scanner result or from a
 * text dialog, and also accepts transfer QR codes. Content returned to onActivityResult is first
 * checked as a transfer token, whose media codes go to SubscriptionService.transferMedia; any
 * other content goes to submitTicketCode, which checks the length and calls
 * SubscriptionService.add. On a successful add, session subscriptions are synced, then the code is
 * either associated with the ticket id from the intent or the user is sent to the next screen.
 * Error text comes from fields translated in onCreate, so those must be filled before an error
 * path shows them.
 */
package com.jallazo.gardalandexpress.ui.ticket;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.auth0.android.jwt.JWT;
import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.api.SubscriptionService;
import com.jallazo.gardalandexpress.dto.subscription.AddSubscriptionRequest;
import com.jallazo.gardalandexpress.dto.subscription.AssociateSubscriptionRequest;
import com.jallazo.gardalandexpress.dto.subscription.SubscriptionResponse;
import com.jallazo.gardalandexpress.dto.subscription.TransferMediaRequest;
import com.jallazo.gardalandexpress.models.Subscription;
import com.jallazo.gardalandexpress.ui.MainActivity;

import app.compat.BaseActivity;

import app.booking.AppUtils;
import app.booking.BookingStore;
import app.booking.CancelDialogListener;
import app.booking.Translator;

import app.ticket.AssociateSubscriptionCallback;
import app.ticket.ScanButtonListener;
import app.ticket.ThrottledClickListener;
import app.ticket.TransferSubscriptionsCallback;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import network.ApiCallback;
import network.ApiResponse;

import network.ServiceFactory;

import com.jallazo.gardalandexpress.adapters.SubscriptionFilterPredicate;

import core.AppFlags;
import core.AppSession;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Optional;

public class TicketAddActivity extends BaseActivity {
    public static final int defaultIndex = 0;
    /**
     * Read from "origin01"; only the value "attractionDetailActivity" is forwarded unchanged to
     * the next screen, any other is replaced by "ticketAddActivity".
     */
    public String origin;
    /**
     * A non-empty value marks the add request for ticket association and, after a successful add,
     * triggers an associate call instead of navigation.
     */
    public String ticketId = "";
    /**
     * Code from the "mediaCode" extra; when it is non-empty the input dialog opens at once with
     * this text filled in.
     */
    public String mediaCode = "";
    public String cameraMessage = "";
    public String transferTitle = "";
    /**
     * Translated in onCreate; error paths pass these to showError or showErrorDialog, which fall
     * back to generic translated text when a value is empty.
     */
    public String transferErrorMessage = "";
    public String genericErrorMessage = "";
    public String mediaCodeErrorMessage = "";
    public ProgressBar loadingBar;
    public IntentIntegrator scanner;
    public long counter = 0L;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns null for results not produced by the scanner flow; those are passed to the base
        // class in the else branch.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        if (result != null) {
            String content = result.getContents();
            boolean qrProcessed = false;

            // Null contents end handling here without any dialog or request.
            if(content != null) {
                String currentUserId = "";

                // The user id comes from the token's name identifier claim; a parse failure keeps
                // the initial "" literal, so the transfer branch is skipped and the content is
                // treated as a ticket code.
                try {
                    JWT jwt = new JWT(AppSession.instance.getToken());
                    currentUserId = jwt.getClaim("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/nameidentifier").asString();
                } catch (Exception ignored) { }

                if(currentUserId != "" && AppUtils.isTransferTokenValid(content)) {
                    // Everything after the first 21 characters is taken as the payload; its first
                    // pipe-separated field is used as the source customer id.
                    String mediaCodesText = content.substring(21).trim();
                    String[] sourceCustomerArray = mediaCodesText.split("\\|");
                    String sourceCustomerId = sourceCustomerArray.length > 0 ? sourceCustomerArray[0] : "";
                    ArrayList<String> mediaCodeList = AppUtils.parsePipeParts(mediaCodesText);

                    if(mediaCodeList.size() > 0) {
                        ArrayList<String> mediaCodes = new ArrayList<>();

                        // Each part from parsePipeParts is cut at its first dollar sign; a part
                        // "M1$x" adds "M1".
                        for(String mediaCodeEntry : mediaCodeList) {
                            String[] mediaCodeArray = mediaCodeEntry.split("\\$");
                            // A part consisting only of dollar signs splits into an empty array
                            // and is skipped.
                            if(mediaCodeArray.length > 0)
                                mediaCodes.add(mediaCodeArray[0]);
                        }

                        if(mediaCodes.size() > 0) {
                            TransferMediaRequest request = new TransferMediaRequest();
                            request.setSourceCustomerId(sourceCustomerId);
                            request.setUserId(currentUserId);
                            request.setMediaCodes(mediaCodes);

                            // Sent asynchronously; TransferSubscriptionsCallback handles the
                            // reply, so this method returns before the transfer finishes.
                            ServiceFactory.create(SubscriptionService.class).transferMedia(request).enqueue(new TransferSubscriptionsCallback(this));

                            qrProcessed = true;
                        }
                    }

                    // A valid token that yields no media codes shows the transfer error, and
                    // setting the flag keeps the same content from also being submitted as a
                    // ticket code.
                    if(qrProcessed == false) {
                        try { showErrorDialog(transferTitle, transferErrorMessage); } catch (Exception e) { }
                        qrProcessed = true;
                    }
                }

                // Content not handled as a transfer, including all content when no user id was
                // read, is submitted as a ticket code.
                if(qrProcessed == false) {
                    qrProcessed = true;
                    submitTicketCode(content);
                }
            }
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final void submitTicketCode(String mediaCode) {
        // Length bounds are inclusive, with the minimum at index 0 and the maximum at index 1;
        // null or out-of-range codes get the media code error and no request.
        if (mediaCode != null && mediaCode.length() >= AppFlags.ticketCodeLengths[0] && mediaCode.length() <= AppFlags.ticketCodeLengths[1]) {
            loadingBar.setVisibility(View.VISIBLE);
            String currentUserId = "";

            try {
                JWT jwt = new JWT(AppSession.instance.getToken());
                currentUserId = jwt.getClaim("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/nameidentifier").asString();
            } catch (Exception ignored) { }

            if(currentUserId != "") {
                // Upper-cased with Locale.ROOT, so the request and the later lookups use the same
                // code whatever the device language; the dialog's all-caps setting changes only
                // how text is displayed.
                String ticketCode = mediaCode.toUpperCase(Locale.ROOT);
                AddSubscriptionRequest request = new AddSubscriptionRequest();
                request.setMediaCode(ticketCode);
                request.setUserId(currentUserId);

                // A non-empty ticket id asks the server to associate the added ticket.
                if(!ticketId.isEmpty())
                    request.setAssociateTicket(true);

                ServiceFactory.create(SubscriptionService.class).add(request).enqueue(new ApiCallback<SubscriptionResponse>() {
                    @Override
                    public void onFailure(Throwable t) {
                        // A transport failure logs a warning, shows the generic error and hides
                        // the loader.
                        AppUtils.logWarning("addMediaCode", "not valid token");

                        try { showError(genericErrorMessage); } catch (Exception e) { }
                        loadingBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(ApiResponse<SubscriptionResponse> response) {
                        // Two checks: the call result first, then the body's own success flag;
                        // body errors are joined as translations, with the generic message used
                        // when none are listed.
                        if (response.isSuccess()) {
                            SubscriptionResponse responseBody = response.body;

                            if (responseBody.isSuccess()) {
                                // A successful body without a subscription shows nothing; only the
                                // loader is hidden at the end.
                                if (responseBody.getSubscription() != null) {
                                    // The sync runs before the lookups below, which search the
                                    // session list and BookingStore for the same upper-cased code.
                                    BookingStore.syncSubscriptions(TicketAddActivity.this, responseBody);
                                    AppSession session = AppSession.instance;
                                    String customerId = "";
                                    // customerId stays empty when no session subscription matches
                                    // SubscriptionFilterPredicate(1) for this code.
                                    Optional<Subscription> customerSubscription = session.getSubscriptions().stream().filter(new SubscriptionFilterPredicate(1, ticketCode)).findFirst();

                                    if(customerSubscription.isPresent())
                                        customerId = customerSubscription.get().getCustomerId();

                                    Subscription subscription = BookingStore.findSubscriptionByMediaCode(ticketCode);
                                    loadingBar.setVisibility(View.GONE);

                                    // With a ticket id, the token is parsed again and the code is
                                    // associated to that ticket through
                                    // AssociateSubscriptionCallback; an unreadable token shows the
                                    // generic error instead.
                                    if(ticketId != null && !ticketId.isEmpty()) {
                                        String userId = "";

                                        try {
                                            JWT jwt = new JWT(session.getToken());
                                            userId = jwt.getClaim("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/nameidentifier").asString();
                                        } catch (Exception ignored) { }

                                        if(userId != "") {
                                            AssociateSubscriptionRequest request = new AssociateSubscriptionRequest();
                                            request.setTicketId(ticketId);
                                            request.setMediaCode(ticketCode);
                                            request.setUserId(userId);

                                            ServiceFactory.create(SubscriptionService.class).associate(request).enqueue(new AssociateSubscriptionCallback(TicketAddActivity.this));
                                        }
                                        else {
                                            try { showError(genericErrorMessage); } catch (Exception e) { }
                                        }
                                    }
                                    else {
                                        Intent intent;

                                        // An active subscription goes to ticket association even
                                        // when a customer id was found; a found subscription with
                                        // no matching session customer goes to customer
                                        // association; anything else, including a code
                                        // BookingStore cannot find, opens MainActivity with the
                                        // customer id, which may be empty.
                                        if(subscription != null && subscription.getStatus() == AppFlags.statusActive) {
                                            intent = new Intent(TicketAddActivity.this, TicketAssociateToSubscriptionActivity.class);
                                            intent.putExtra("ticket03", subscription.getId());
                                            intent.putExtra("ticket02", subscription.getMediaCode());
                                            intent.putExtra("origin01", origin.equals("attractionDetailActivity") ? origin : "ticketAddActivity");
                                        }
                                        else if(subscription != null && customerId.isEmpty()) {
                                            intent = new Intent(TicketAddActivity.this, TicketAssociateToCustomerActivity.class);
                                            intent.putExtra("ticket03", subscription.getId());
                                            intent.putExtra("ticket02", subscription.getMediaCode());
                                            intent.putExtra("origin01", origin.equals("attractionDetailActivity") ? origin : "ticketAddActivity");
                                        }
                                        else {
                                            intent = new Intent(TicketAddActivity.this, MainActivity.class);
                                            intent.putExtra("ticket05", customerId);
                                        }

                                        startActivity(intent);
                                    }
                                }
                            } else {
                                String errors = "";
                                // Body errors are joined through AppUtils.joinTranslations only
                                // when the list has entries.
                                if(responseBody.getErrors().size() > 0) {
                                    errors = AppUtils.joinTranslations(TicketAddActivity.this, responseBody.getErrors());
                                }

                                String errorMessage = errors.isEmpty() ? genericErrorMessage : errors;

                                try {
                                    showError(errorMessage);
                                } catch (Exception e) { }
                            }
                        }
                        else if (response.raw.code == 401) {
                            try {
                                Translator translator = new Translator(TicketAddActivity.this);
                                String title = translator.translate("dialog", "lblTitleTokenExpired");
                                String content = translator.translate("dialog", "lblContentTokenExpired");
                                String btnOk = translator.translate("dialog", "btnOk");

                                AlertDialog.Builder builder = new AlertDialog.Builder(TicketAddActivity.this);
                                builder.setTitle(title);
                                builder.setMessage(content);
                                builder.setPositiveButton(btnOk, new CancelDialogListener());
                                builder.show();
                            } catch (Exception e) { }
                        }

                        // Reached on every response path, so the loader is hidden even when the
                        // success branch already did so.
                        loadingBar.setVisibility(View.GONE);
                    }
                });
            }
            else {
                // No user id could be read, so no request is made.
                try { showError(genericErrorMessage); } catch (Exception e) { }
                loadingBar.setVisibility(View.GONE);
            }
        }
        else {
            try { showError(mediaCodeErrorMessage); } catch (Exception e) { }
            loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_add);
        Intent intent = getIntent();

        if (intent != null) {
            // Extras are trimmed before use; the dialog opens before the views below are looked
            // up, since it inflates its own layout.
            ticketId = AppUtils.trimSafe(intent.getStringExtra("ticket01"));
            origin = AppUtils.trimSafe(intent.getStringExtra("origin01"));
            mediaCode = AppUtils.trimSafe(intent.getStringExtra("mediaCode"));

            if (mediaCode.isEmpty() == false) {
                showAlertDialog();
            }
        }

        loadingBar = findViewById(R.id.loading);
        TextView txtTitle = findViewById(R.id.txtTitle);
        TextView txtSubtitle = findViewById(R.id.txtSubtitle);
        TextView btnScan = findViewById(R.id.btnScan);
        TextView txtContent = findViewById(R.id.txtContent);
        TextView txtManualInsert = findViewById(R.id.txtManualInsert);

        Translator translator = new Translator(this);

        try { txtTitle.setText(translator.translate("ticket", "lblTitleAdd")); } catch (Exception ignore) { }
        try { txtSubtitle.setText(translator.translate("ticket", "lblSubtitleAdd")); } catch (Exception ignore) { }
        try { btnScan.setText(translator.translate("ticket", "btnScan")); } catch (Exception ignore) { }
        try { txtContent.setText(translator.translate("ticket", "lblScanProblem")); } catch (Exception ignore) { }
        try { txtManualInsert.setText(translator.translate("ticket", "btnManual")); } catch (Exception ignore) { }

        // These translations are not wrapped in try blocks, unlike the labels above, so an
        // exception here stops onCreate.
        cameraMessage = translator.translate("ticket", "lblCameraMessage");
        transferTitle = translator.translate("dialog", "lblTitleTransfer");
        transferErrorMessage = translator.translate("dialog", "lblErrorTransfer2");
        genericErrorMessage = translator.translate("dialog", "lblGenericErrorAddTicket");
        mediaCodeErrorMessage = translator.translate("dialog", "lblErrorMediaCode");

        Button btnScanButton = findViewById(R.id.btnScan);

        // The scan button and the manual insert row are null-checked before listeners are set; the
        // row gets a ThrottledClickListener built around this activity.
        if(btnScanButton != null)
            btnScanButton.setOnClickListener(new ScanButtonListener(this));

        LinearLayout llManualInsert = findViewById(R.id.llManualInsert);

        if(llManualInsert != null)
            llManualInsert.setOnClickListener(new ThrottledClickListener(this));

        Toolbar toolbar = findViewById(R.id.myToolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Keeps the loading bar above the other views when submitTicketCode shows it.
        loadingBar.bringToFront();
    }

    public final void showAlertDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        final View content = this.findViewById(android.R.id.content);
        LayoutInflater inflater = LayoutInflater.from(this.getApplicationContext());
        // Inflated against the content view without attaching, so layout parameters resolve while
        // the dialog owns the view.
        View alertCustomDialog = inflater.inflate(R.layout.alert_dialog_input, (ViewGroup) content, false);

        TextView txtTitle = alertCustomDialog.findViewById(R.id.txtAlertTitle);
        TextView txtMessage = alertCustomDialog.findViewById(R.id.txtAlertMessage);
        EditText txtInput = alertCustomDialog.findViewById(R.id.txtInput);
        Button btnCancel = alertCustomDialog.findViewById(R.id.buttonCancel);
        Button btnOk = alertCustomDialog.findViewById(R.id.buttonOk);

        Translator translator = new Translator(this);

        try { txtTitle.setText(translator.translate("dialog", "lblTitleAlertAdd")); } catch (Exception ignore) { }
        try { txtMessage.setText(translator.translate("dialog", "lblContentAlertAdd")); } catch (Exception ignore) { }

        try {
            InputFilter[] filters = new InputFilter[2];
            // Input is limited to 30 characters and passed through AppUtils.surrogateCharFilter.
            filters[0] = new InputFilter.LengthFilter(30);
            filters[1] = AppUtils.surrogateCharFilter;
            txtInput.setFilters(filters);
            txtInput.setHint(translator.translate("dialog", "lblPlaceholderAlertAdd"));
            // All-caps only affects display; the text passed on is upper-cased later in
            // submitTicketCode.
            txtInput.setAllCaps(true);
            if(mediaCode.isEmpty() == false)
                txtInput.setText(mediaCode);
        } catch (Exception ignore) { }

        try { btnCancel.setText(translator.translate("dialog", "btnCancel")); } catch (Exception ignore) { }
        try { btnOk.setText(translator.translate("dialog", "btnSave")); } catch (Exception ignore) { }

        dialogBuilder.setView(alertCustomDialog);
        AlertDialog dialog = dialogBuilder.create();
        // Cancel only closes the dialog; OK submits non-empty text and then closes it either way,
        // so empty input just dismisses.
        btnCancel.setOnClickListener(new CancelClickListener(dialog));
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputText = txtInput.getText().toString();
                if(!inputText.equals("")) {
                    submitTicketCode(inputText);
                }
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Mostra il messaggio di errore nel dialog di default.
     *
     * @param content testo dell'errore da mostrare all'utente
     */
    public final void showError(String content) {
        // An empty title makes showErrorDialog use the generic translated title.
        showErrorDialog("", content);
    }

    public final void showErrorDialog(String title, String content) {
        Translator translator = new Translator(this);

        String notificationTitle = translator.translate("dialog", "lblTitleGenericError");
        String errorMessage = translator.translate("dialog", "lblGenericErrorAddTicket");
        String btnNegativeText = translator.translate("dialog", "btnCancel");
        // Empty title or content fall back to the generic title and the add-ticket error, so
        // showError("") shows both generic texts; the positive button text is passed empty.
        String textError = !title.equals("") ? title : notificationTitle;
        String textContent = !content.equals("") ? content : errorMessage;
        AlertDialog.Builder dialogBuilder = AppUtils.buildAlertDialog(this, textError, textContent, "", btnNegativeText);
        dialogBuilder.create().show();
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
