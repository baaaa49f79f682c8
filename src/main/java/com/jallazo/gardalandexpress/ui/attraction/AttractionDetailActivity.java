/*
 * Shows the detail screen for one attraction, found in the shared AppSession by the integer extra
 * "attraction01". onCreate translates the fixed labels and fills the descriptive fields, then
 * calls refreshAttractionState. That method switches between a closure panel and a waiting-times
 * panel, decides which action buttons show, and attaches their click listeners. Between onResume
 * and onPause, the local broadcast "UPDATE_ATTRACTION_TIMES" re-reads the attraction from the
 * session and runs the refresh again. On Android 13 and later, onCreate also asks for notification
 * permission, and the answer is saved on the session user. Back and Up both restart MainActivity
 * on the attraction list with a cleared task.
 */
package com.jallazo.gardalandexpress.ui.attraction;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.compat.BaseActivity;
import app.booking.AppUtils;
import app.booking.Translator;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import core.AppSession;
import app.booking.listeners.SubscriptionMatchPredicate;

import com.auth0.android.jwt.JWT;
import com.squareup.picasso.Picasso;
import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.models.Attraction;
import com.jallazo.gardalandexpress.models.Subscription;
import com.jallazo.gardalandexpress.models.UserModel;
import com.jallazo.gardalandexpress.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Holds the attraction being shown, plus the translated strings that refreshAttractionState reuses
 * on every refresh, so those strings are read from Translator only once.
 */
public class AttractionDetailActivity extends BaseActivity {

    /**
     * Default id used when the intent has no "attraction01" extra; it is then looked up and stored
     * as the selected id like any other id.
     */
    public static final int NO_ID = 0;

    /**
     * Stays null when there is no intent or the session lookup finds nothing; in that case no
     * refresh runs and the content sections keep their layout defaults. The update receiver
     * replaces it with a fresh copy from the session.
     */
    public Attraction attraction;
    /**
     * Recomputed by every open-state refresh from the session subscriptions, then forced to false
     * for limited-access attractions; it chooses between the booking button and the products
     * button.
     */
    public Boolean subscribed = false;

    /**
     * These label templates are filled in onCreate before refreshAttractionState first runs,
     * because the refresh formats waiting times and the not-available text from them.
     */
    public String buyLabel = "";
    public String minutesLabel = "";
    public String minuteLabel = "";
    public String openingHoursLabel = "";
    public String closingTimeLabel = "";
    public String notDispLabel = "";
    public String maxCapacityLabel = "";

    /**
     * Set to true when the products (cart) button is offered to a non-subscriber, and to false
     * when the booking button is shown instead.
     */
    public Boolean cartEnabled = false;

    //////// EVENTS ///////////////////////////////////////////////////////////////

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, or every lookup returns null.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_attraction_detail);

        Intent inputIntent = getIntent();
        if(inputIntent != null)
        {
            // Falls back to NO_ID when the extra is missing.
            int attractionId = inputIntent.getIntExtra("attraction01", AttractionDetailActivity.NO_ID);

            // Set Instance
            AppSession instance = AppSession.instance;
            // The selected id is stored in the session even when the lookup returns null, so other
            // screens see the id that was requested.
            attraction = AppSession.findAttraction(attractionId);
            instance.selectedAttractionId = attractionId;
        }

        // Labels
        TextView lblRestrictionTitle = findViewById(R.id.txtRestrictionTitle);
        TextView lblAttractionInfoTitle = findViewById(R.id.txtInformationTitle);
        TextView lblStandardTitle = findViewById(R.id.txtStandardTitle);
        TextView lblStandardWaiting1 = findViewById(R.id.lblStandardWaiting1);
        TextView lblStandardWaiting2 = findViewById(R.id.lblStandardWaiting2);
        TextView lblExpressTitle = findViewById(R.id.txtExpressTitle);
        TextView lblExpressWaiting1 = findViewById(R.id.lblExpressWaiting1);
        TextView lblExpressWaiting2 = findViewById(R.id.lblExpressWaiting2);
        Button btnAttractionBooking = findViewById(R.id.btnQueueUp);
        Button btnAttractionProducts = findViewById(R.id.btnAdd);
        Button btnAttractionBuyProducts = findViewById(R.id.btnBuy);
        Button btnAttractionActivate = findViewById(R.id.btnActivate);

        // Each label is set in its own try/catch, so a missing view or a failed translation leaves
        // that one label as in the layout and does not stop the others.
        Translator translator = new Translator(this);
        try { lblRestrictionTitle.setText(translator.translate("waitingtimes", "lblRestrictions")); } catch (Exception ex) {}
        try { lblAttractionInfoTitle.setText(translator.translate("waitingtimes", "lblAttractionInfo")); } catch (Exception ex) {}
        // The Standard and EXPRESS titles are fixed text and are not translated.
        try { lblStandardTitle.setText("Standard"); } catch (Exception ex) {}
        try { lblStandardWaiting1.setText(translator.translate("waitingtimes", "lblStandardWaiting1")); } catch (Exception ex) {}
        try { lblStandardWaiting2.setText(translator.translate("waitingtimes", "lblStandardWaiting2")); } catch (Exception ex) {}
        try { lblExpressTitle.setText("EXPRESS"); } catch (Exception ex) {}
        try { lblExpressWaiting1.setText(translator.translate("waitingtimes", "lblExpressWaiting1")); } catch (Exception ex) {}
        try { lblExpressWaiting2.setText(translator.translate("waitingtimes", "lblExpressWaiting2")); } catch (Exception ex) {}
        try { btnAttractionActivate.setText(translator.translate("waitingtimes", "btnActivate")); } catch (Exception ex) {}
        try { btnAttractionProducts.setText(translator.translate("ticket", "btnHomeScan")); } catch (Exception ex) {}
        try { btnAttractionBooking.setText(translator.translate("waitingtimes", "btnJoin")); } catch (Exception ex) {}
        try { buyLabel = translator.translate("commerce", "buy"); } catch (Exception ex) {}
        // These six templates are assigned without a guard; refreshAttractionState and the
        // receiver rely on them being set.
        openingHoursLabel = translator.translate("waitingtimes", "lblAttractionOpeningHours");
        closingTimeLabel = translator.translate("waitingtimes", "lblAttractionClosingTime");
        minutesLabel = translator.translate("waitingtimes", "lblMinutes");
        minuteLabel = translator.translate("waitingtimes", "lblMinute");
        notDispLabel = translator.translate("waitingtimes", "lblNotDisp");
        maxCapacityLabel = translator.translate("waitingtimes", "lblMaxCapacity");


        if(attraction != null)
        {
            // Labels
            TextView txtTitle = findViewById(R.id.txtTitle);
            try { txtTitle.setText(attraction.getName()); } catch (Exception ex) {}

            // Picasso loads the cover asynchronously into imgCover. Any exception thrown while
            // starting the load is swallowed and the layout's image stays.
            if(attraction.getCoverImage() != null && attraction.getCoverImage() != "")
            {
                try {
                    ImageView img = (ImageView) findViewById(R.id.imgCover);
                    Picasso.get().load(attraction.getCoverImage()).into(img);
                }catch(Exception ex){}
            }

            TextView txtDescription = findViewById(R.id.txtDescription);
            try { txtDescription.setText(attraction.getDescription()); } catch (Exception ex) {}

            TextView txtRestrictionContent = findViewById(R.id.txtRestrictionContent);
            try { txtRestrictionContent.setText(attraction.getRestriction()); } catch (Exception ex) {}

            TextView txtInformationTitle = findViewById(R.id.txtInformationTitle);
            TextView txtInformationContent = findViewById(R.id.txtInformationContent);
            TextView txtOpeningHours = findViewById(R.id.txtOpeningHours);
            TextView txtClosingTime = findViewById(R.id.txtClosingTime);


            // Becomes true if any of the information text, the opening time or the closing time is
            // shown; the section title is shown only in that case.
            boolean visibleInformationContent = false;

            try {
                String info = attraction.getInformation();
                // A null or empty information string hides the content view instead of showing a
                // blank line.
                if (info != null && !info.isEmpty()) {
                    txtInformationContent.setText(info);
                    txtInformationContent.setVisibility(View.VISIBLE);
                    visibleInformationContent = true;
                } else {
                    txtInformationContent.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
            }

            String openTime = "";

            try {
                // Cuts off the last colon-separated part: "09:30:00" has its last colon at index
                // 5, so the result is "09:30". A value with no colon gives index -1, substring
                // throws, and the catch keeps the raw value; a null value also falls to the catch
                // and stays null.
                openTime = attraction.getOpenTime().substring(0, attraction.getOpenTime().lastIndexOf(":"));
            } catch (Exception ex) {
                openTime = attraction.getOpenTime();
            }

            String closeTime = "";

            try {
                // Same trimming as the opening time, for example "18:00:00" becomes "18:00".
                closeTime = attraction.getCloseTime().substring(0, attraction.getCloseTime().lastIndexOf(":"));
            } catch (Exception ex) {
                closeTime = attraction.getCloseTime();
            }

            try {
                // A null or empty time, which includes the fallbacks above, hides the line;
                // otherwise the time fills the single placeholder of the translated template.
                if (openTime != null && !openTime.isEmpty()) {
                    txtOpeningHours.setText(AppUtils.formatPlaceholders(openingHoursLabel, new String[] {openTime}));
                    txtOpeningHours.setVisibility(View.VISIBLE);
                    visibleInformationContent = true;
                } else {
                    txtOpeningHours.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
            }

            try {
                if (closeTime != null && !closeTime.isEmpty()) {
                    txtClosingTime.setText(AppUtils.formatPlaceholders(closingTimeLabel, new String[] {closeTime}));
                    txtClosingTime.setVisibility(View.VISIBLE);
                    visibleInformationContent = true;

                } else {
                    txtClosingTime.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
            }

            try
            {
                // The information title follows the three checks above, so an attraction with no
                // information and no times shows no empty section header.
                if(visibleInformationContent)
                    txtInformationTitle.setVisibility(View.VISIBLE);
                else
                    txtInformationTitle.setVisibility(View.GONE);

            }catch(Exception ex){}



            // refreshAttractionState dereferences attraction without a check, so it is only called
            // with a non-null attraction.
            refreshAttractionState();
        }

        // Notifications permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The request happens only on API 33 and later and only while the permission is not
            // yet granted. If the system says a rationale should be shown, a custom dialog
            // explains the request first; otherwise the permission is requested directly.
            if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS))
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
                    ViewGroup container = findViewById(android.R.id.content);
                    // The inflater receives the content view as parent so the layout params
                    // resolve, but attachToRoot is false, so the dialog view is not added to the
                    // activity.
                    View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.alert_dialog, container, false);

                    TextView txtAlertTitle = dialogView.findViewById(R.id.txtAlertTitle);
                    TextView txtAlertMessage = dialogView.findViewById(R.id.txtAlertMessage);
                    TextView txtRedMessage = dialogView.findViewById(R.id.txtAlertRedMessage);
                    Button buttonCancel = dialogView.findViewById(R.id.buttonCancel);
                    Button buttonOk = dialogView.findViewById(R.id.buttonOk);

                    Translator dialogTranslator = new Translator(this);
                    try { txtAlertTitle.setText(dialogTranslator.translate("dialog", "lblTitleNotification")); } catch (Exception ex) {}
                    try { txtAlertMessage.setText(dialogTranslator.translate("dialog", "lblContentNotification")); } catch (Exception ex) {}
                    // The red message line of the shared alert layout is not used here, so it is
                    // hidden.
                    try { txtRedMessage.setVisibility(View.GONE); } catch (Exception ex) {}
                    try { buttonCancel.setText(dialogTranslator.translate("dialog", "btnCancel")); } catch (Exception ex) {}
                    try { buttonOk.setText(dialogTranslator.translate("dialog", "btnSetting")); } catch (Exception ex) {}

                    builder.setView(dialogView);
                    AlertDialog dialog = builder.create();

                    // Both listeners receive the dialog so they can close it; the OK listener also
                    // receives the activity.
                    buttonCancel.setOnClickListener(new RationaleDialogCancelListener(dialog));
                    buttonOk.setOnClickListener(new NotificationPermissionListener(this, dialog));

                    dialog.show();
                }
                else
                {
                    // The answer arrives in onRequestPermissionsResult, which handles it without
                    // checking the request code.
                    ActivityCompat.requestPermissions(AttractionDetailActivity.this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 11);
                }
            }
        }

        Toolbar toolbar = findViewById(R.id.myToolbar);
        // The toolbar acts as the action bar: its title is hidden, and an Up arrow is shown that
        // onOptionsItemSelected handles.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up starts MainActivity on the attraction list with NEW_TASK and CLEAR_TASK, which
        // replaces the whole back stack. The item is still passed to super, and its result is
        // returned.
        if(item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(AttractionDetailActivity.this, MainActivity.class);
            intent.putExtra("main01", "attraction_list");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as when the request is interrupted, counts as denied, because
        // only a first entry equal to PERMISSION_GRANTED counts as granted.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // The user's notification option (booking topics) follows the answer.
        UserModel user = AppSession.instance.user;
        // With no logged-in user in the session, nothing is saved, but the result dialog is still
        // shown.
        if (user != null) {
            user.notificationsEnabled = granted;
            AppUtils.saveUser(this, user);
        }
        if (granted)
        {
            // Granted case: a single-button dialog confirms the grant, and OK dismisses it.
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
            ViewGroup container = findViewById(android.R.id.content);
            View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.alert_dialog, container, false);

            TextView txtAlertTitle = dialogView.findViewById(R.id.txtAlertTitle);
            TextView txtAlertMessage = dialogView.findViewById(R.id.txtAlertMessage);
            TextView txtRedMessage = dialogView.findViewById(R.id.txtAlertRedMessage);
            Button buttonCancel = dialogView.findViewById(R.id.buttonCancel);
            Button buttonOk = dialogView.findViewById(R.id.buttonOk);

            Translator translator = new Translator(this);
            try { txtAlertTitle.setText(translator.translate("dialog", "lblTitleNotification")); } catch (Exception ex) {}
            try { txtAlertMessage.setText(translator.translate("dialog", "lblContentNotificationGranted")); } catch (Exception ex) {}
            try { txtRedMessage.setVisibility(View.GONE); } catch (Exception ex) {}
            // The cancel button is hidden so that the dialog has only the OK button.
            try { buttonCancel.setVisibility(View.GONE); } catch (Exception ex) {}
            try { buttonOk.setText(translator.translate("dialog", "btnOk")); } catch (Exception ex) {}

            builder.setView(dialogView);
            AlertDialog dialog = builder.create();

            buttonOk.setOnClickListener(new DialogDismissListener(dialog));

            dialog.show();
        }
        else
        {
            // Denied case: the same layout with the denial message; OK cancels the dialog, which,
            // unlike dismissing it, also triggers any cancel listener set on it.
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
            ViewGroup container = findViewById(android.R.id.content);
            View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.alert_dialog, container, false);

            TextView txtAlertTitle = dialogView.findViewById(R.id.txtAlertTitle);
            TextView txtAlertMessage = dialogView.findViewById(R.id.txtAlertMessage);
            TextView txtRedMessage = dialogView.findViewById(R.id.txtAlertRedMessage);
            Button buttonCancel = dialogView.findViewById(R.id.buttonCancel);
            Button buttonOk = dialogView.findViewById(R.id.buttonOk);

            Translator translator = new Translator(this);
            try { txtAlertTitle.setText(translator.translate("dialog", "lblTitleNotification")); } catch (Exception ex) {}
            try { txtAlertMessage.setText(translator.translate("dialog", "lblContentNotificationDenied")); } catch (Exception ex) {}
            try { txtRedMessage.setVisibility(View.GONE); } catch (Exception ex) {}
            try { buttonCancel.setVisibility(View.GONE); } catch (Exception ex) {}
            try { buttonOk.setText(translator.translate("dialog", "btnOk")); } catch (Exception ex) {}

            builder.setView(dialogView);
            AlertDialog dialog = builder.create();

            buttonOk.setOnClickListener(new DialogCancelListener(dialog));

            dialog.show();
        }
        // super is called after the dialog is shown, so any handling in the base class runs after
        // this one.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onBackPressed() {
        // Does not call super: Back always goes to the attraction list in a new, cleared task, the
        // same as Up.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("main01", "attraction_list");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Paired with the registration in onResume. Updates sent while the screen is paused are
        // not received, so the times shown update only on the next broadcast after resuming.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The action string must match the one used by the code that sends the update.
        IntentFilter updateFilter = new IntentFilter("UPDATE_ATTRACTION_TIMES");
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, updateFilter);
    }

    ////////// UTLITIES //////////////////////////////////////

    public final void refreshAttractionState() {
        // Requires a non-null attraction and the label fields set in onCreate. It can run many
        // times: from onCreate and from each update broadcast. Each branch therefore sets the
        // visibility of both panels itself.
        if(attraction.isClosed())
        {
            LinearLayout llWaitingTimes = findViewById(R.id.llWaitingTimes);
            LinearLayout llClosure = findViewById(R.id.llClosure);
            Button btnAttractionActivate = findViewById(R.id.btnActivate);
            Button btnAttractionProducts = findViewById(R.id.btnAdd);
            Button btnAttractionBuyProducts = findViewById(R.id.btnBuy);
            Button btnAttractionBooking = findViewById(R.id.btnQueueUp);


            // When closed, the waiting times and the activate, products and buy buttons are
            // hidden. The booking button stays in place but disabled and greyed. No click
            // listeners are attached in this branch.
            try { llWaitingTimes.setVisibility(View.GONE); } catch (Exception ex) {}
            try { llClosure.setVisibility(View.VISIBLE); } catch (Exception ex) {}
            try { btnAttractionActivate.setVisibility(View.GONE); } catch (Exception ex) {}
            try { btnAttractionProducts.setVisibility(View.GONE); } catch (Exception ex) {}
            try { btnAttractionBuyProducts.setVisibility(View.GONE); } catch (Exception ex) {}
            try {
                btnAttractionBooking.setEnabled(false);
                btnAttractionBooking.setTextColor(getResources().getColor(R.color.gardaland_grey_text));
            } catch (Exception ex) {}

            TextView txtClosureReason = findViewById(R.id.txtClosureReason);
            try
            {
                // The closure reason goes into a one-element stack, through an anonymous subclass
                // with an instance initializer, because joinTranslations takes a collection of
                // names.
                Stack<String> names = new Stack<String>() {{
                    add(attraction.getClosureReason());
                }};
                // The joined translation is shown as the reason; any failure leaves the view's
                // previous text.
                String resolvedName = AppUtils.joinTranslations(AttractionDetailActivity.this, names);
                txtClosureReason.setText(resolvedName);
            } catch (Exception ex) {}
        }
        else
        {
            int id = attraction.getId();
            List<Subscription> subscriptions = AppSession.instance.getSubscriptions();
            // A null or empty subscription list yields false; otherwise true if any subscription
            // lists this attraction among its available attractions.
            subscribed = subscriptions != null && subscriptions.size() > 0 && subscriptions
                    .stream()
                    .filter(new SubscriptionMatchPredicate(2, attraction))
                    .findFirst()
                    .isPresent();

            LinearLayout llWaitingTimes = findViewById(R.id.llWaitingTimes);
            LinearLayout llClosure = findViewById(R.id.llClosure);

            // Both panels are set explicitly, so a refresh after a closed state brings the waiting
            // times back.
            try { llWaitingTimes.setVisibility(View.VISIBLE); } catch (Exception ex) {}
            try { llClosure.setVisibility(View.GONE); } catch (Exception ex) {}

            // "---" stays when waiting times are turned off in the session settings.
            String strWaitingTime = "---";
            String strExpressTime = "---";

            // The times are shown only when the session settings enable them.
            if(AppSession.instance.settings.timesEnabled) {
                int stWt = attraction.getStandardTime();
                // The singular template is chosen only for exactly 1. For example, 1 uses
                // minuteLabel with "1", while 0 or 15 use minutesLabel.
                String strTtLabel = stWt == 1 ? minuteLabel : minutesLabel;
                strWaitingTime = AppUtils.formatPlaceholders(strTtLabel, new String[]{ String.valueOf(stWt) });

                int exWt = attraction.getExpressTime();
                String strEtLabel = exWt == 1 ? minuteLabel : minutesLabel;
                strExpressTime = AppUtils.formatPlaceholders(strEtLabel, new String[]{ String.valueOf(exWt) });
            }

            // Times
            TextView txtWaitingTime = findViewById(R.id.txtStandardTime);
            try { txtWaitingTime.setText(strWaitingTime); } catch (Exception ex) {}

            TextView txtExpressTime = findViewById(R.id.txtExpressTime);
            try { txtExpressTime.setText(strExpressTime); } catch (Exception ex) {}

            // Buttons
            Button btnAttractionActivate = findViewById(R.id.btnActivate);
            Button btnAttractionProducts = findViewById(R.id.btnAdd);
            Button btnAttractionBooking = findViewById(R.id.btnQueueUp);
            Button btnAttractionBuyProducts = findViewById(R.id.btnBuy);

            // For limited-access attractions the express box shows the not-available text, the
            // max-capacity label, a time icon and a different background. Subscription is then
            // ignored, so the products button is shown instead of the booking button.
            if(AppUtils.canAccessLimited(attraction))
            {
                // Overrides the subscription result computed above.
                subscribed = false;

                try {
                    txtExpressTime.setText(notDispLabel);
                    txtExpressTime.setTextColor(Color.parseColor("#848989"));
                } catch (Exception ex) {
                }

                TextView txtExpressTitle = findViewById(R.id.txtExpressTitle);
                try {
                    txtExpressTitle.setText("WAITING EXPRESS");
                    txtExpressTitle.setTextColor(Color.parseColor("#EA560D"));
                } catch (Exception ex) {
                }
                TextView lblExpressWaiting1 = findViewById(R.id.lblExpressWaiting1);
                try {
                    lblExpressWaiting1.setText("");
                    lblExpressWaiting1.setTextColor(Color.parseColor("#848989"));
                } catch (Exception ex) {
                }
                TextView lblExpressWaiting2 = findViewById(R.id.lblExpressWaiting2);
                try {
                    lblExpressWaiting2.setText(maxCapacityLabel);
                    lblExpressWaiting2.setTextColor(Color.parseColor("#848989"));
                } catch (Exception ex) {
                }

                try {
                    ImageView iconExpress = findViewById(R.id.iconExpress);
                    iconExpress.setImageResource(R.drawable.icon_time);

                } catch (Exception ex) {
                }

                RelativeLayout boxExpress = findViewById(R.id.boxExpress);
                boxExpress.setBackgroundResource(R.drawable.rounded_express_time_not_disp);
            }

            try
            {
                // The activate button is hidden in every open-state refresh.
                btnAttractionActivate.setVisibility(View.GONE);

                // Subscribers get the booking button; everyone else gets the products button,
                // restyled as a blue buy button with a cart icon.
                if(subscribed)
                {
                    btnAttractionBooking.setVisibility(View.VISIBLE);
                    // A closed state shown earlier disabled and greyed it.
                    btnAttractionBooking.setEnabled(true);
                    btnAttractionBooking.setTextColor(getResources().getColorStateList(R.color.button_text));
                    btnAttractionProducts.setVisibility(View.GONE);
                    cartEnabled = false;
                }
                else
                {
                    btnAttractionBooking.setVisibility(View.GONE);
                    btnAttractionProducts.setVisibility(View.VISIBLE);
                    cartEnabled = true;

                    // Stylize buttons
                    Drawable drawableCart = ContextCompat.getDrawable(getApplicationContext(), R.drawable.icon_cart);
                    btnAttractionProducts.setCompoundDrawablesWithIntrinsicBounds(drawableCart, null, null, null);
                    btnAttractionProducts.setBackgroundResource(R.drawable.round_blue_button);
                    btnAttractionProducts.setTextColor(Color.parseColor("#FFFFFF"));
                    btnAttractionProducts.setText(buyLabel);

                    // The buy-products button is restyled with a QR icon and no text here, but
                    // whether it is visible is decided separately below.
                    Drawable drawableQr = ContextCompat.getDrawable(getApplicationContext(), R.drawable.icon_qr_red);
                    btnAttractionBuyProducts.setCompoundDrawablesWithIntrinsicBounds(drawableQr, null, null, null);
                    btnAttractionBuyProducts.setText("");
                    btnAttractionBuyProducts.setBackgroundResource(R.drawable.round_yellow_button);
                }

                // The buy-products button is shown only if the session token has a role claim
                // containing "Debugger", or if the stored "minDebugVersion" preference holds a
                // non-empty number of at least 1. For example, "3" shows it and "0" hides it.
                boolean buyEnabled = false;
                List<String> roles = new ArrayList<String>();

                try
                {
                    // If the token cannot be parsed or the claim cannot be read as a list, the
                    // catch leaves roles empty and the role path does not enable the button.
                    JWT jwt = new JWT(AppSession.instance.getToken());
                    roles = jwt.getClaim("http://schemas.microsoft.com/ws/2008/06/identity/claims/role").asList(String.class);
                }
                catch (Exception ex){}

                for(String role : roles)
                {
                    if(role.equals("Debugger")) { buyEnabled = true; }
                }

                String versionDebug = "";

                if (getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE).getString("minDebugVersion", "") == null
                        || getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE).getString("minDebugVersion", "").length() <= 0) { versionDebug = ""; } else { versionDebug = getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE).getString("minDebugVersion", ""); };
                // A configured minimum debug version at or above the current version code (1) enables the button
                if (versionDebug != "" && Integer.valueOf(getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE).getString("minDebugVersion", "")) >= 1) { buyEnabled = true; }

                if(buyEnabled)
                    btnAttractionBuyProducts.setVisibility(View.VISIBLE);
                else
                    btnAttractionBuyProducts.setVisibility(View.GONE);
            }
            catch(Exception ex) {}

            // The buttons are looked up again and get fresh listeners on every open-state refresh.
            // Each listener receives the activity, so it can read the current attraction and state
            // when clicked.
            btnAttractionActivate = findViewById(R.id.btnActivate);
            btnAttractionProducts = findViewById(R.id.btnAdd);
            btnAttractionBooking = findViewById(R.id.btnQueueUp);
            btnAttractionBuyProducts = findViewById(R.id.btnBuy);

            btnAttractionActivate.setOnClickListener(new TicketRedirectClickListener(this));
            btnAttractionProducts.setOnClickListener(new AttractionProductsClickListener(this));
            btnAttractionBuyProducts.setOnClickListener(new AttractionTicketClickListener(this));
            btnAttractionBooking.setOnClickListener(new BookingClickListener(this));
        }
    }

    ////////// INNER CLASSES /////////////

    public final BroadcastReceiver updateReceiver = new BroadcastReceiver() {

        // Registered only while the activity is resumed. LocalBroadcastManager delivers on the
        // main thread, so the refresh can update views directly.
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reset
            subscribed = false;
            // Re-reads the attraction by its current id from the session so the refresh shows the
            // updated times. Without an attraction, or when the session no longer has it, the
            // screen stays as it is.
            Attraction updated = attraction == null ? null : AppSession.findAttraction(attraction.getId());
            if (updated != null) {
                attraction = updated;
                refreshAttractionState();
            }
        }
    };
}
