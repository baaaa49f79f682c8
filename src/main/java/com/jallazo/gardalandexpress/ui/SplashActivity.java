/*
 * Decides at app start which screen comes next. It first fixes the UI language, then sends the
 * user to the network notice when offline and to the privacy screen until privacy has been
 * accepted. Otherwise it hands off to the settings check in VersionCheckCallback. Along the way it
 * requests the Firebase messaging token, saves a code query parameter from a launching link as
 * mediaCode, and records a push's type and bookingId in AppSession for MainActivity to act on. On
 * a first start without stored translations, the settings check waits until they have loaded.
 */
package com.jallazo.gardalandexpress.ui;

import app.booking.AppUtils;
import app.callbacks.FirebaseTokenCallback;
import app.callbacks.TranslationsCallback;
import app.callbacks.VersionCheckCallback;
import connectivity.ConnectivityHelper;
import network.ServiceFactory;
import core.AppSession;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.api.AppSettingService;
import com.jallazo.gardalandexpress.api.TranslationService;

import app.compat.BaseActivity;

import java.util.Locale;

public class SplashActivity extends BaseActivity {
    public static final int INITIAL_VALUE = 0;

    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);
        this.setContentView(R.layout.activity_splash);

        Context appContext = SplashActivity.this.getApplicationContext();
        SharedPreferences settings = appContext.getSharedPreferences("GARDALANDEXPRESS", MODE_PRIVATE);
        SharedPreferences.Editor editor;

        String language = "";
        String storedLanguage = settings.getString("CURRENT_LANGUAGE", "");

        if (storedLanguage != null && storedLanguage.length() > 0)
            language = storedLanguage;

        // No stored language: use the device language when supported, English otherwise
        if (language.equals("")) {
            // Example: device language "de" gives the prefix "de-", which only "de-DE" starts
            // with; "fr" matches none and falls to en-US below. The trailing dash keeps a short
            // code from matching a longer one.
            String prefix = Locale.getDefault().getLanguage().toLowerCase() + "-";

            String match = "it-IT".startsWith(prefix) ? "it-IT" : "";
            match = "en-US".startsWith(prefix) ? "en-US" : match;
            // Each assignment keeps the earlier match when its own test fails. With distinct
            // prefixes, at most one test succeeds.
            language = "de-DE".startsWith(prefix) ? "de-DE" : match;

            if (language.equals(""))
                language = "en-US";
        }

        editor = settings.edit();

        // Stored, so later starts use it and skip the device check.
        editor.putString("CURRENT_LANGUAGE", language);

        editor.commit();

        AppSession.instance.language = language;

        String connMsg = "";
        connMsg = ConnectivityHelper.getNetworkStatus(getApplicationContext());

        // An empty status, or one ending in ERROR, counts as offline, and nothing else in this
        // method runs.
        if (connMsg.isEmpty() || connMsg.endsWith("ERROR")) {
            Intent intent = new Intent(SplashActivity.this, SplashInfoActivity.class);
            intent.putExtra("splash01", 1);
            startActivity(intent);

            return;
        }

        String privacyOk = settings.getString("PRIVACY_ACCEPTED", "");

        if (privacyOk == null || privacyOk.length() == 0)
            privacyOk = "";

        Intent intent = null;

        // Until privacy is accepted, no token request, link handling or settings check happens.
        if (privacyOk.equals("")) {
            intent = new Intent(SplashActivity.this, PrivacyActivity.class);
            startActivity(intent);

            return;
        }

        try {
            FirebaseMessaging messaging;

            synchronized (FirebaseMessaging.class) {
                messaging = FirebaseMessaging.getInstance();
            }

            Task<String> tokenTask = messaging.getToken();

            // The token arrives later in FirebaseTokenCallback; the code below does not wait for
            // it.
            tokenTask.addOnCompleteListener(new FirebaseTokenCallback(SplashActivity.this));

        } catch (Exception ex) {
            AppUtils.logError("FirebaseMessaging", ex.getMessage());
        }

        // The network is checked again after the privacy gate, just before the backend requests.
        connMsg = ConnectivityHelper.getNetworkStatus(getApplicationContext());

        if (connMsg.isEmpty() || connMsg.endsWith("ERROR")) {
            intent = new Intent(SplashActivity.this, SplashInfoActivity.class);
            intent.putExtra("splash01", 1);
            startActivity(intent);

            return;
        }

        // Cleared first, so a start without push extras does not reuse a destination from an
        // earlier start in this process.
        AppSession.instance.deepLinkType = "";
        AppSession.instance.deepLinkBookingId = "";

        Uri data = this.getIntent().getData();

        if (data != null) {
            // Only a non-empty code query parameter is saved; a link without one leaves any
            // earlier mediaCode in place.
            String mediaCode = AppUtils.trimSafe(data.getQueryParameter("code"));

            if (!mediaCode.isEmpty()) {
                settings = appContext.getSharedPreferences("GARDALANDEXPRESS", MODE_PRIVATE);
                editor = settings.edit();

                editor.putString("mediaCode", mediaCode);

                editor.commit();
            }
        }

        Bundle extras = this.getIntent().getExtras();

        String type;
        String bookingId;

        if (extras != null) {

            type = extras.getString("type");
            type = AppUtils.trimSafe(type);

            bookingId = extras.getString("bookingId");
            bookingId = AppUtils.trimSafe(bookingId);

            // Only types 0, 1 and 2 are kept, and only type 0 keeps the booking id. MainActivity
            // opens the booking detail for 0 and the bookings tab for 1 or 2.
            if (type.equals("0")) {
                AppSession.instance.deepLinkType = "0";
                AppSession.instance.deepLinkBookingId = bookingId;
            }

            if (type.equals("1")) {
                AppSession.instance.deepLinkType = "1";
            }

            if (type.equals("2")) {
                AppSession.instance.deepLinkType = "2";
            }

            AppUtils.logDebug("FIREBASE", this.getIntent().getExtras().toString());
        }

        // Kept as a Runnable, so it can serve as the Loader's done step or run at once.
        Runnable checkSettings = () -> ServiceFactory.create(AppSettingService.class).getAppSettings()
                .enqueue(new VersionCheckCallback(SplashActivity.this));
        // The blocking screens translate their texts: with none stored yet (a first start), the
        // translations are loaded before the settings check can open one. Later starts have them,
        // and the main screen refreshes them.
        if (settings.getString("TRANSLATIONS", "").isEmpty()) {
            // Loader runs checkSettings after the translations callback, even when the request
            // fails, so the settings check is always reached.
            ServiceFactory.create(TranslationService.class).getTranslations()
                    .enqueue(new MainActivity.Loader<>(new TranslationsCallback(getApplicationContext()), checkSettings));
        } else {
            checkSettings.run();
        }
    }
}
