/*
 * Builds the profile screen: translated labels, login-dependent visibility, the current language
 * and flag, device id, version and environment text, and click listeners for each action.
 * onCreateView also copies translated dialog strings into public fields, which stay empty until it
 * runs. onActivityResult handles a QR scan. It takes the user id from the session token, parses
 * the scanned text into a ticket code and item ids, and queues a transfer request answered by
 * TransferSubscriptionsCallback, or else calls showError. showError falls back to generic
 * translated texts when it is given empty strings.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.booking.AppUtils;
import app.booking.Translator;
import core.AppFlags;
import core.AppSession;
import network.ServiceFactory;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import com.auth0.android.jwt.JWT;
import com.squareup.picasso.Picasso;
import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.api.SubscriptionService;
import com.jallazo.gardalandexpress.dto.subscription.TransferMediaRequest;
import com.jallazo.gardalandexpress.models.UserModel;

import java.util.ArrayList;

public class ProfileFragment extends Fragment {
    public static final int RESULT_NONE = 0;

    /**
     * These translated texts are filled in onCreateView and stay empty until the view has been
     * created.
     */
    public String cameraMessage = "";
    public String transferTitle = "";
    public String transferError = "";
    public String transferError2 = "";
    public String changeLanguageTitle = "";
    public String languageItalian = "";
    public String languageEnglish = "";
    public String languageGerman = "";

    public String privacyStartUp4 = "";
    public String privacyStartUp2 = "";

    /**
     * Assigned in onCreateView and null before then.
     */
    public ImageButton resortImage;

    public String androidResortUrl = "";
    public String deepResortLink = "";

    public IntentIntegrator resultHelper;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public ProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that did not come from the scanner, and
        // those go to the superclass instead.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Null contents, as when the scan is cancelled, end handling without any message.
            if (result.getContents() != null) {
                final String content = result.getContents();
                String userId = "";
                String ticketCode = "";

                try {
                    final String token = AppSession.instance.getToken();
                    JWT jwt = new JWT(token);
                    final String userIdClaimName = "http://schemas.xmlsoap.org/ws/2005/05/identity/claims/nameidentifier";
                    // The user id comes from one string claim of the session JWT. Any exception
                    // while decoding leaves it empty, and a missing claim gives null; either case
                    // leads to the generic error below.
                    userId = jwt.getClaim(userIdClaimName).asString();
                } catch (Exception exc) {
                    // no valid user
                }

                if (userId != null && !userId.isEmpty()) {
                    // The scanned text must pass AppUtils.isTransferTokenValid before it is
                    // parsed; otherwise transferError is shown.
                    if (AppUtils.isTransferTokenValid(content)) {
                        // The first 21 characters are skipped, and the rest is trimmed and split
                        // on "|"; the first segment becomes the ticket code. A remainder made only
                        // of pipes splits into an empty array and leaves the ticket code empty.
                        String[] temp = content.substring(21).trim().split("\\|");
                        if (temp.length > 0) {
                            ticketCode = temp[0];
                        }
                        // logica di split del Ticket Code per estrarre i codice delle prestazioni ex qrcode
                        ArrayList<String> pipeParts = AppUtils.parsePipeParts(content.substring(21).trim());
                        if (pipeParts.size() > 0) {
                            ArrayList<String> items = new ArrayList<>();
                            for (String s : pipeParts) {
                                // Each pipe part contributes its text before the first "$", so
                                // "AB12$3" gives "AB12". A part made only of "$" characters splits
                                // into an empty array and is skipped.
                                String[] dollarParts = s.split("\\$");
                                if (dollarParts.length > 0) {
                                    items.add(dollarParts[0]);
                                }
                            }
                            // The request carries the ticket code, the token's user id and the
                            // collected item ids. With no items, transferError2 is shown instead,
                            // as it is for an empty parts list.
                            if (items.size() > 0) {
                                final TransferMediaRequest request = new TransferMediaRequest();
                                request.setTicketCode(ticketCode);
                                request.setUserId(userId);
                                request.setItemIds(items);

                                SubscriptionService service = ServiceFactory.create(SubscriptionService.class);
                                // The transfer is queued and the method returns;
                                // TransferSubscriptionsCallback receives this fragment to handle
                                // the reply.
                                service.transferMedia(request).enqueue(new TransferSubscriptionsCallback(this));
                            } else
                                showError(getContext(), this.transferTitle, this.transferError2);
                        } else
                            showError(getContext(), this.transferTitle, this.transferError2);
                    } else
                        showError(getContext(), this.transferTitle, this.transferError);
                } else {
                    // An empty title and message make showError use its generic translated texts.
                    showError(getContext(), "", "");
                }
            }
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_profile, container, false);

        // Set Localized Text
        TextView title = root.findViewById(R.id.txtTitle);
        TextView subtitle = root.findViewById(R.id.txtSubtitle);
        Button btnLogin = root.findViewById(R.id.btnLogin);
        Button btnLogout = root.findViewById(R.id.btnLogout);
        TextView change = root.findViewById(R.id.txtChangePassword);
        TextView language = root.findViewById(R.id.txtLanguage);
        TextView transferTitle = root.findViewById(R.id.txtTransferTitle);
        TextView transferSubtitle = root.findViewById(R.id.txtTransferContent);
        Button btnTransfer = root.findViewById(R.id.btnTransfer);
        Button btnLoadQrCode = root.findViewById(R.id.btnLoadQrCode);
        Button btnPrivacy = root.findViewById(R.id.btnPrivacy);
        Button btnConditions = root.findViewById(R.id.btnConditions);
        final Translator translator = new Translator(getContext());
        // Each label is set in its own try block, so one failed lookup or missing view does not
        // stop the rest.
        try { title.setText(translator.translate("profile", "lblTitle")); } catch (Exception e) { }
        try { subtitle.setText(translator.translate("profile", "lblSubtitle")); } catch (Exception e) { }
        try { btnLogin.setText(translator.translate("profile", "btnLogin")); } catch (Exception e) { }
        try { btnLogout.setText(translator.translate("profile", "btnLogout")); } catch (Exception e) { }
        try { change.setText(translator.translate("profile", "lblChange")); } catch (Exception e) { }
        try { language.setText(translator.translate("profile", "lblLanguage")); } catch (Exception e) { }
        try { transferTitle.setText(translator.translate("profile", "lblTransfer")); } catch (Exception e) { }
        try { transferSubtitle.setText(translator.translate("profile", "lblTransferSubtitle")); } catch (Exception e) { }
        try { btnTransfer.setText(translator.translate("profile", "btnTransfer")); } catch (Exception e) { }
        try { btnLoadQrCode.setText(translator.translate("profile", "btnLoadQrCode")); } catch (Exception e) { }
        try { btnPrivacy.setText(translator.translate("profile", "btnPrivacy")); } catch (Exception e) { }
        try { btnConditions.setText(translator.translate("profile", "btnConditions")); } catch (Exception e) { }
        // These texts are kept in public fields so they remain available after onCreateView
        // returns; unlike the labels above, these calls are not wrapped in try blocks.
        this.cameraMessage = translator.translate("profile", "lblCameraMessage");
        this.transferTitle = translator.translate("dialog", "lblTitleTransfer");
        this.transferError = translator.translate("dialog", "lblErrorTransfer");
        this.transferError2 = translator.translate("dialog", "lblErrorTransfer2");
        this.changeLanguageTitle = translator.translate("dialog", "lblTitleChangeLanguage");
        this.languageItalian = translator.translate("dialog", "lblLanguageIT");
        this.languageEnglish = translator.translate("dialog", "lblLanguageEN");
        this.languageGerman = translator.translate("dialog", "lblLanguageDE");
        this.androidResortUrl = translator.translate("ticket", "urlAndroidResortApp");
        this.deepResortLink = translator.translate("ticket", "deepResortAndr");

        this.privacyStartUp4 = translator.translate("privacy", "lblPrivacyStartUp4");
        this.privacyStartUp2 = translator.translate("privacy", "lblPrivacyStartUp2");

        resortImage = root.findViewById(R.id.imgResort);
        try {
            final String linkResortImg = translator.translate("profile", "linkResort");
            // An empty link hides the image instead of loading it. Otherwise Picasso loads it
            // asynchronously and taps go to OpenLinkClickListener.
            if (!linkResortImg.equals("")) {
                Picasso.get().load(linkResortImg).into(resortImage);
                resortImage.setOnClickListener(new OpenLinkClickListener(this));
            } else {
                resortImage.setVisibility(View.GONE);
            }
        } catch (Exception exc) {
        }

        // Assign Layout fields
        TextView email = root.findViewById(R.id.txtEmail);
        // noEmail, login and logout resolve to the same views as subtitle, btnLogin and btnLogout
        // above.
        TextView noEmail = root.findViewById(R.id.txtSubtitle);
        Button login = root.findViewById(R.id.btnLogin);
        Button logout = root.findViewById(R.id.btnLogout);
        TextView txtLanguage = root.findViewById(R.id.txtLanguage);
        ImageView imgFlag = root.findViewById(R.id.imgFlag);
        RelativeLayout layoutPasswordBlock = root.findViewById(R.id.layoutPasswordBlock);

        // General update of Layout according to authentication
        final UserModel user = AppSession.instance.user;
        // A null session user counts as logged out, with an empty email.
        final boolean userLogged = user != null ? user.loggedIn : false;
        final String userEmail = user != null ? user.email : "";
        // When logged in, the email, logout button and change-password block are shown and the
        // login button and subtitle are hidden; when logged out it is the reverse.
        if (userLogged) {
            try { email.setText(userEmail); } catch (Exception e) { }
            try { login.setVisibility(View.GONE); } catch (Exception e) { }
            try { noEmail.setVisibility(View.GONE); } catch (Exception e) { }
            try { logout.setVisibility(View.VISIBLE); } catch (Exception e) { }
            try { layoutPasswordBlock.setVisibility(View.VISIBLE); } catch (Exception e) { }
        } else {
            try { email.setVisibility(View.GONE); } catch (Exception e) { }
            try { noEmail.setVisibility(View.VISIBLE); } catch (Exception e) { }
            try { login.setVisibility(View.VISIBLE); } catch (Exception e) { }
            try { logout.setVisibility(View.GONE); } catch (Exception e) { }
            try { layoutPasswordBlock.setVisibility(View.GONE); } catch (Exception e) { }
        }

        // set language
        final Translator translator2 = new Translator(getContext());
        String textLanguage = "";
        try {
            // txtLanguage already holds the translated lblLanguage label, so for "Language" the
            // prefix becomes "Language: ".
            textLanguage = txtLanguage.getText().toString() + ": ";
        } catch (Exception e) { }
        String languageValue = "";
        int languageImage = 0;
        final String currentLanguage = AppSession.instance.language;
        // it-IT and de-DE get their own label and flag; every other value, such as fr-FR, falls
        // back to English with the UK flag.
        switch (currentLanguage) {
            case "it-IT":
                languageValue = textLanguage + translator2.translate("profile", "lblIT");
                languageImage = R.drawable.icon_flag_italy;
                break;
            case "de-DE":
                languageValue = textLanguage + translator2.translate("profile", "lblDE");
                languageImage = R.drawable.icon_flag_germany;
                break;
            default:
                languageValue = textLanguage + translator2.translate("profile", "lblEN");
                languageImage = R.drawable.icon_flag_uk;
                break;
        }

        if (!languageValue.isEmpty()) {
            try { txtLanguage.setText(languageValue); } catch (Exception exc) { }
        }

        if (languageImage > 0) {
            try { imgFlag.setImageResource(languageImage); } catch (Exception exc) { }
        }

        // Device ID
        TextView devicIdTextView = root.findViewById(R.id.txtDeviceId);
        try {
            // Any exception from AppUtils.getAndroidId leaves the device id view as laid out.
            final String androidId = AppUtils.getAndroidId(getContext());
            devicIdTextView.setText(androidId);
        } catch (Exception exc) { }

        // Version
        TextView versionTextView = root.findViewById(R.id.txtVersionName);
        try {
            // The version label is a fixed literal, not read from the package info.
            final String version = "v. 0.2025.03.26";
            versionTextView.setText(version);
        } catch (Exception exc) { }

        // Environment
        TextView envTextView = root.findViewById(R.id.txtEnvironment);
        try {
            // Shows "Brick" when AppFlags.brickEnabled is set and an empty string otherwise.
            final String environment = AppFlags.brickEnabled ? "Brick" : "";
            envTextView.setText(environment);
        } catch (Exception exc) { }

        // Onclick Events
        Button btn1 = root.findViewById(R.id.btnLogin);
        Button btn2 = root.findViewById(R.id.btnLogout);
        Button btn3 = root.findViewById(R.id.btnTransfer);
        Button btn4 = root.findViewById(R.id.btnLoadQrCode);
        RelativeLayout layout1 = root.findViewById(R.id.layoutPasswordBlock);
        RelativeLayout layout2 = root.findViewById(R.id.layoutLanguageBlock);
        Button btn5 = root.findViewById(R.id.btnPrivacy);
        Button btn6 = root.findViewById(R.id.btnConditions);
        // Unlike the text setup, these calls are unguarded, so each of these views must exist in
        // fragment_profile or onCreateView fails with a NullPointerException.
        btn1.setOnClickListener(new OpenLoginClickListener(this));
        btn2.setOnClickListener(new LogoffClickListener(this));
        btn3.setOnClickListener(new OpenTransferClickListener(this));
        btn4.setOnClickListener(new ScanClickListener(this));
        btn5.setOnClickListener(new OpenFirstLinkClickListener(this));
        btn6.setOnClickListener(new OpenSecondLinkClickListener(this));
        layout1.setOnClickListener(new OpenChangePasswordClickListener(this));
        layout2.setOnClickListener(new ShowOptionsClickListener(this));

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Empty title or error strings are replaced by the translated generic title and the
     * lblGenericErrorAddTicket text. The dialog is built by AppUtils.buildAlertDialog with an
     * empty string and the translated cancel label, then shown at once.
     */
    public void showError(Context context, String title, String error) {
        final Translator translator = new Translator(context);
        final String errorTitle = translator.translate("dialog", "lblTitleGenericError");
        final String errorMessageDefault = translator.translate("dialog", "lblGenericErrorAddTicket");
        final String cancelDefault = translator.translate("dialog", "btnCancel");

        // For example, showError(ctx, "", "") shows the generic title with the generic add-ticket
        // message.
        String errorTitleText = !title.equals("") ? title : errorTitle;
        String errorMessageDefaultText = !error.equals("") ? error : errorMessageDefault;

        AppUtils.buildAlertDialog(context, errorTitleText, errorMessageDefaultText, "", cancelDefault).create().show();
    }
}
