/*
 * Drives the app's start sequence under Robolectric, where SplashActivity leads to the privacy
 * screen, the main screen or an update screen, and each test follows that path by reading the next
 * activity the app started. The tests share state through the "GARDALANDEXPRESS" preferences, the
 * static AppSession.instance and the backend settings that BackendTestBase offers. Tests that
 * change a backend setting put it back in a finally block, so later tests start from the usual
 * values. The deep-link tests check that the splash keeps the link data in preferences and
 * AppSession, and that MainActivity acts on it and clears it.
 */
package com.jallazo.gardalandexpress.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.booking.listeners.BookingsFragment;
import app.ticket.TicketHomeFragment;

import com.jallazo.gardalandexpress.BackendTestBase;
import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.api.TokenService;
import com.jallazo.gardalandexpress.dto.token.LoginRequest;
import com.jallazo.gardalandexpress.models.UserModel;
import com.jallazo.gardalandexpress.ui.booking.BookingDetailActivity;

import core.AppSession;
import network.ServiceFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start (jobs 1, 2, 4) and deep links (job 24) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends BackendTestBase {

    @Before
    public void device() {
        // Gives the emulated device the same ANDROID_ID before every test, so the start sequence,
        // which registers the device, reads one fixed id in each test.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE; the tests seed and read consent, the temporary user,
     * translations and the media code here, so the file name must be the one the app uses.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("GARDALANDEXPRESS", 0);
    }

    /** The next activity the app starts, once it has started one. */
    private static Intent started() {
        // A one-element array lets the lambda keep the intent it pops, because a lambda may only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so each
        // call to started() yields a later start; the condition both pops and tests, so the first
        // non-null intent is the one kept.
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String name(Intent intent) {
        // Intents built for a given activity class carry a ComponentName, so its class name
        // identifies the target screen.
        return intent.getComponent().getClassName();
    }

    @Test
    public void freshInstallShowsThePrivacyTextsAndAcceptStoresConsent() {
        // No PRIVACY_ACCEPTED value is stored yet, so the splash goes to PrivacyActivity.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent privacyIntent = started();
        assertEquals(PrivacyActivity.class.getName(), name(privacyIntent));

        // Robolectric does not launch started activities, so the privacy screen is built here from
        // the captured intent.
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, privacyIntent).setup().get();
        TextView title = privacy.findViewById(R.id.txtTitlePrivacy);
        // The texts are filled in after the screen is set up, so the test waits for a non-empty
        // title before comparing.
        waitUntil(() -> title.getText().length() > 0);
        assertEquals("Welcome", title.getText().toString());
        assertEquals("I accept the terms and conditions", ((TextView) privacy.findViewById(R.id.txtPrivacyLine01)).getText().toString());
        Button accept = privacy.findViewById(R.id.btnAccept);
        assertEquals(View.VISIBLE, accept.getVisibility());

        accept.performClick();
        // Accepting stores "YES", the same value the other tests write directly to skip this
        // screen, and then starts the splash again.
        assertEquals("YES", prefs().getString("PRIVACY_ACCEPTED", ""));
        assertEquals(SplashActivity.class.getName(), name(started()));
    }

    @Test
    public void withConsentTheStartRegistersTheDeviceKeepsTheSettingsAndReachesTheTicketTab() {
        // commit() writes at once, so the splash built below already sees the consent.
        prefs().edit().putString("PRIVACY_ACCEPTED", "YES").commit();
        // With timesEnabled off on the backend, the assertion below shows that the splash copies
        // backend settings into AppSession.instance.settings.
        backend.setting("timesEnabled", "false");
        Intent main;
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            main = started();
            assertFalse(AppSession.instance.settings.timesEnabled);
        } finally {
            // Both the backend setting and the session copy are reset, because AppSession.instance
            // is static and outlives this test.
            backend.setting("timesEnabled", "true");
            AppSession.instance.settings.timesEnabled = true;
        }
        assertEquals(MainActivity.class.getName(), name(main));
        // After a full start the preferences hold minDebugVersion "0", a temporary user whose
        // address contains "@devices.example", and non-empty translations.
        assertEquals("0", prefs().getString("minDebugVersion", ""));
        assertTrue(prefs().getString("TEMPORARY_USER", "").contains("@devices.example"));
        assertTrue(prefs().getString("TRANSLATIONS", "").length() > 0);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Running the main looper commits the posted fragment transaction, so the container holds
        // the default TicketHomeFragment.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(4, activity.navigationView.getMenu().size());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof TicketHomeFragment);

        // Picking the booking item replaces the container fragment with BookingsFragment once the
        // looper has run.
        activity.navigationView.setSelectedItemId(R.id.navigateToBooking);
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof BookingsFragment);
    }

    @Test
    public void aForcedUpdateOnAFirstStartShowsItsTranslatedTextsAndTheStoreButtonOnlyThere() {
        prefs().edit().putString("PRIVACY_ACCEPTED", "YES").commit();
        // Clearing the session translations makes this a first start, where the update screen must
        // still show its translated title.
        AppSession.instance.translations = null;
        // A minAndroidVersion of "15" makes the splash demand an update; the finally block sets it
        // back to "10".
        backend.setting("minAndroidVersion", "15");
        Intent update;
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            update = started();
        } finally {
            backend.setting("minAndroidVersion", "10");
        }
        // The update screen is picked through the "splash01" extra, here 2; types 1 and 3, checked
        // below, hide the store button.
        assertEquals(2, update.getIntExtra("splash01", 0));
        SplashInfoActivity screen = Robolectric.buildActivity(SplashInfoActivity.class, update).setup().get();
        assertEquals("Update required", ((TextView) screen.findViewById(R.id.lblTitle)).getText().toString());
        screen.findViewById(R.id.btnStore).performClick();
        // The store button starts a view intent whose data ends in "pages/update".
        assertTrue(started().getDataString().endsWith("pages/update"));
        for (int other : new int[] {1, 3}) {
            SplashInfoActivity info = Robolectric.buildActivity(SplashInfoActivity.class, new Intent().putExtra("splash01", other)).setup().get();
            assertEquals(View.GONE, info.findViewById(R.id.btnStore).getVisibility());
        }
    }

    @Test
    public void aLaunchLinkStoresItsCodeAndTheMainScreenOpensTheBookingItNames() {
        prefs().edit().putString("PRIVACY_ACCEPTED", "YES").commit();
        // A VIEW link with code=MC-42 in its query, plus string extras type "0" and bookingId "7".
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("gardalandexpress://ticket?code=MC-42"))
                .putExtra("type", "0").putExtra("bookingId", "7");
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // The splash stores the code as "mediaCode" and copies type and booking id into AppSession
        // before moving on.
        assertEquals("MC-42", prefs().getString("mediaCode", ""));
        assertEquals("0", AppSession.instance.deepLinkType);
        assertEquals("7", AppSession.instance.deepLinkBookingId);

        Intent main = started();
        // On creation MainActivity turns type "0" with booking "7" into a BookingDetailActivity
        // start with the int extra booking01 = 7, and resets deepLinkType to "".
        Robolectric.buildActivity(MainActivity.class, main).setup();
        Intent detail = started();
        assertEquals(BookingDetailActivity.class.getName(), name(detail));
        assertEquals(7, detail.getIntExtra("booking01", 0));
        assertEquals("", AppSession.instance.deepLinkType);
    }

    @Test
    public void deepLinkTypesOneAndTwoOpenTheQueuesTab() throws Exception {
        // Logs Anna in through TokenService and keeps the token on a new session user, so
        // MainActivity is built with a logged-in session.
        LoginRequest login = new LoginRequest();
        login.setEmail("anna@example.com");
        login.setPassword("Anna#2024");
        AppSession.instance.user = new UserModel();
        AppSession.instance.user.token = ServiceFactory.create(TokenService.class).login(login).execute().body().getData().getToken();
        // The type is set before each MainActivity is built, since the activity reads it at
        // creation; the type is passed as the assertion message so a failure names its case.
        for (String type : new String[] {"1", "2"}) {
            AppSession.instance.deepLinkType = type;
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(activity.getMainLooper()).idle();
            assertTrue(type, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof BookingsFragment);
        }
    }
}
