/*
 * Drives the profile screens end to end under Robolectric against the backend. Each test starts
 * from a reset session, a fixed device id and the splash screen run through to the main screen. It
 * then logs in, registers, resets or changes a password, logs out, switches language or follows
 * links. It checks dialogs, stored preferences, session state and the user id inside the session
 * token. The private helpers type into fields, read the latest alert dialog and take started
 * intents from the application's queue in order, so a test must consume intents in the order the
 * app started them.
 */
package app.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.auth0.android.jwt.JWT;
import com.squareup.picasso.PicassoProvider;
import com.jallazo.gardalandexpress.BackendTestBase;
import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.dto.user.RegistrationRequest;
import com.jallazo.gardalandexpress.models.UserModel;
import com.jallazo.gardalandexpress.ui.MainActivity;
import com.jallazo.gardalandexpress.ui.SplashActivity;
import com.jallazo.gardalandexpress.ui.profile.ProfileChangePasswordActivity;
import com.jallazo.gardalandexpress.ui.profile.ProfileLoginActivity;
import com.jallazo.gardalandexpress.ui.profile.ProfileRegistrationActivity;
import com.jallazo.gardalandexpress.ui.shared.HelpActivity;

import app.booking.PreferenceStore;
import core.AppSession;
import retrofit2.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Profile and account jobs against the backend stand-in, each from a fresh start as the device user. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends BackendTestBase {
    /**
     * Set in startAsDeviceUser; the helpers use it for the preference file and the application's
     * started-intent queue.
     */
    private Application app;

    /**
     * AppSession.instance is static and shared across tests, so its user, language and
     * translations are cleared before each run; otherwise an earlier test's login or language
     * would leak into this one.
     */
    @Before
    public void startAsDeviceUser() {
        app = RuntimeEnvironment.getApplication();
        AppSession.instance.user = null;
        AppSession.instance.language = "";
        AppSession.instance.translations = null;
        // A fixed ANDROID_ID, so every test starts the app from the same device identity.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c0e12b4d678");
        // Written with commit(), which stores synchronously, so the value is already in place when
        // the splash screen below is started.
        prefs().edit().putString("PRIVACY_ACCEPTED", "YES").commit();
        // Android creates the manifest's providers at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // setup() takes the splash screen through create, start and resume; next() then waits
        // until it has started MainActivity. From here the session holds the device account, which
        // several tests read straight away.
        Robolectric.buildActivity(SplashActivity.class).setup();
        next(MainActivity.class);
    }

    @Test
    public void logInShowsTheBackendErrorThenOpensTheMainScreen() {
        // A wrong password must surface the backend's own message in a dialog; the answer arrives
        // asynchronously, hence the wait rather than a direct assert.
        ProfileLoginActivity login = open(ProfileLoginActivity.class);
        type(login, R.id.txtEmail, "anna@example.com");
        type(login, R.id.txtPassword, "wrong");
        login.findViewById(R.id.btnLogin).performClick();
        waitUntil(() -> message().equals("Wrong e-mail or password."));

        // Only the password is retyped; the e-mail field keeps its earlier text on the same
        // screen.
        type(login, R.id.txtPassword, "Anna#2024");
        login.findViewById(R.id.btnLogin).performClick();
        next(MainActivity.class);
        // The logged-in user is persisted under LOGGED_USER as well as placed in the session, and
        // the token's user-id claim names the backend account.
        UserModel user = new PreferenceStore(app).getStoredObject("LOGGED_USER");
        assertEquals("anna@example.com", user.email);
        assertEquals("u-anna", userId(AppSession.instance.user.token));
    }

    @Test
    public void logInFromTheCartGoesBackToIt() {
        // With fromCommerce set, a successful login is expected to finish this screen and start
        // nothing, so the cart underneath comes back to the top.
        Intent fromCart = new Intent(app, ProfileLoginActivity.class).putExtra("fromCommerce", true);
        ProfileLoginActivity login = Robolectric.buildActivity(ProfileLoginActivity.class, fromCart).setup().get();
        type(login, R.id.txtEmail, "anna@example.com");
        type(login, R.id.txtPassword, "Anna#2024");
        login.findViewById(R.id.btnLogin).performClick();
        waitUntil(login::isFinishing);
        // Null means no screen was started after setup took MainActivity off the queue.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertEquals("anna@example.com", AppSession.instance.user.email);
    }

    @Test
    public void registerTurnsTheDeviceAccountIntoAnEmailAccount() {
        // Captured before signing up: the same user id after registration shows the device account
        // was converted, not replaced by a new one.
        String deviceUserId = userId(AppSession.instance.user.token);
        ProfileRegistrationActivity signup = open(ProfileRegistrationActivity.class);
        type(signup, R.id.txtEmail, "new@example.com");
        type(signup, R.id.txtEmailConfirm, "new@example.com");
        type(signup, R.id.txtPassword, "Secret#2024");
        type(signup, R.id.txtConfirmPassword, "Secret#2024");
        // The signup button stays disabled until the privacy box is ticked, even with every field
        // filled.
        assertFalse(signup.findViewById(R.id.btnSignup).isEnabled());
        signup.findViewById(R.id.chkPrivacy).performClick();
        signup.findViewById(R.id.btnSignup).performClick();

        next(MainActivity.class);
        assertEquals("new@example.com", AppSession.instance.user.email);
        assertTrue(AppSession.instance.user.loggedIn);
        assertEquals(deviceUserId, userId(AppSession.instance.user.token));
    }

    @Test
    public void forgotPasswordRefusesAnEmptyAddressAndShowsTheBackendAnswer() {
        ProfileLoginActivity login = open(ProfileLoginActivity.class);
        // An empty address leaves the input dialog open.
        AlertDialog dialog = forgotPasswordDialog(login, "");
        assertTrue(dialog.isShowing());

        // Each attempt opens a new dialog. A malformed address closes it, and the backend's
        // refusal follows in another dialog whose text joins a fixed prefix to the server's
        // reason.
        dialog = forgotPasswordDialog(login, "anna@");
        assertFalse(dialog.isShowing());
        waitUntil(() -> message().startsWith("The e-mail could not be sent.") && message().endsWith("No account with this e-mail address."));

        // A known address yields a dialog titled for the forgotten password with no message, which
        // message() reports as an empty string.
        forgotPasswordDialog(login, "anna@example.com");
        waitUntil(() -> title().equals("Forgotten password") && message().isEmpty());
    }

    @Test
    public void changedPasswordIsStoredAndLogsIn() {
        logIn("debug@example.com", "Debug#2024");
        ProfileChangePasswordActivity change = open(ProfileChangePasswordActivity.class);
        type(change, R.id.txtPassword, "Debug#2024");
        type(change, R.id.txtNewPassword, "Debug#2025");
        type(change, R.id.txtConfirmPassword, "Debug#2025");
        change.findViewById(R.id.btnReset).performClick();

        // After a successful change the app opens the login screen and stores the new password as
        // the credential of LOGGED_USER; the second login shows the backend accepted it.
        next(ProfileLoginActivity.class);
        assertEquals("Debug#2025", new PreferenceStore(app).getStoredObject("LOGGED_USER").credential);
        logIn("debug@example.com", "Debug#2025");
        assertEquals("u-debug", userId(AppSession.instance.user.token));
    }

    @Test
    public void logOutReturnsToTheDeviceUser() {
        // The device account's e-mail, read before logging in, is the one expected back after
        // logout.
        String device = AppSession.instance.user.email;
        logIn("anna@example.com", "Anna#2024");
        profileTab().findViewById(R.id.btnLogout).performClick();

        next(MainActivity.class);
        assertEquals(device, AppSession.instance.user.email);
        assertFalse(AppSession.instance.user.loggedIn);
        // Logout removes LOGGED_USER from the preferences entirely rather than blanking it.
        assertFalse(prefs().contains("LOGGED_USER"));
    }

    @Test
    public void chosenLanguageIsStoredAndTheAppRestartsInIt() {
        // Tapping the language block opens a list dialog; item 2, the third entry, is the one
        // these assertions expect to be German (de-DE).
        profileTab().findViewById(R.id.layoutLanguageBlock).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);

        assertEquals("de-DE", prefs().getString("CURRENT_LANGUAGE", ""));
        // Attraction 1's text is already German before the restart, so the translations switch
        // when the choice is made, not on the next start.
        assertEquals("Die Achterbahn des Drachen", AppSession.findAttraction(1).getDescription());
        // Choosing a language restarts MainActivity; the new one shows the German title and
        // language label.
        next(MainActivity.class);
        MainActivity main = profileTab();
        assertEquals("Profil", ((TextView) main.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("Sprache: Deutsch", ((TextView) main.findViewById(R.id.txtLanguage)).getText().toString());
    }

    @Test
    public void languageWithoutItsOwnRideTextKeepsTheRideInformation() {
        // Opened first so the ATTRACTIONS value written next replaces whatever the app had loaded;
        // ride 7 has only an en-US entry.
        MainActivity main = profileTab();
        prefs().edit().putString("ATTRACTIONS", "{\"success\":true,\"data\":{\"attractions\":[{\"id\":7,\"name\":\"Test Ride\",\"isActive\":true,"
                + "\"entries\":[{\"locale\":\"en-US\",\"title\":\"Test Ride\",\"information\":\"Fun for all\",\"restriction\":\"From 120 cm\"}]}]}}").commit();
        main.findViewById(R.id.layoutLanguageBlock).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // With no de-DE entry for ride 7, its information falls back to the en-US text instead of
        // becoming empty.
        assertEquals("Fun for all", AppSession.findAttraction(7).getInformation());
    }

    @Test
    public void registrationAnsweredWithAnEmptyBodyShowsTheError() {
        ProfileRegistrationActivity signup = open(ProfileRegistrationActivity.class);
        // The callback is called directly with a successful response carrying a null body, which
        // must produce the generic error and hide the progress bar rather than throw.
        new RegistrationCallback(signup, new RegistrationRequest()).onResponse(null, Response.success(null));
        assertEquals("Something went wrong.", message());
        assertFalse(signup.progressBar.isShown());
    }

    @Test
    public void profileLinksAndHelpOpenTheirPages() {
        MainActivity main = profileTab();
        main.findViewById(R.id.btnPrivacy).performClick();
        // Each link starts an ACTION_VIEW intent for a page under the backend's URL; nextView()
        // takes the very next started intent, so each check must follow its own click.
        assertEquals(backend.url() + "pages/privacy", nextView());
        main.findViewById(R.id.btnConditions).performClick();
        assertEquals(backend.url() + "pages/terms", nextView());

        // No app takes the resort deep link: the resort page opens in the browser instead.
        ComponentName browser = new ComponentName("org.example.browser", "Browser");
        // A browser activity that handles http views is registered, and checkActivities(true)
        // makes startActivity fail for intents no activity resolves. The resort deep link
        // therefore fails, and its http fallback is what gets started.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        // Only the http scheme is registered, so the fallback resolves only while backend.url() is
        // an http address.
        web.addDataScheme("http");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(app).checkActivities(true);
        main.findViewById(R.id.imgResort).performClick();
        assertEquals(backend.url() + "pages/resort-app", nextView());

        // The registration screen's labels lead to the same privacy and terms pages as the profile
        // buttons.
        ProfileRegistrationActivity signup = open(ProfileRegistrationActivity.class);
        signup.findViewById(R.id.lblConditions).performClick();
        assertEquals(backend.url() + "pages/privacy", nextView());
        signup.findViewById(R.id.lblNewsletter).performClick();
        assertEquals(backend.url() + "pages/terms", nextView());

        HelpActivity help = open(HelpActivity.class);
        // The help screen loads its video page into a WebView instead of starting a view intent,
        // so the URL is read from the WebView's shadow.
        assertEquals(backend.url() + "pages/help-video", shadowOf((WebView) help.findViewById(R.id.viewerYoutube)).getLastLoadedUrl());
    }

    @Test
    public void emailCheckRefusesEmptyAndMalformedAddresses() {
        ProfileLoginActivity login = open(ProfileLoginActivity.class);
        ProfileRegistrationActivity signup = open(ProfileRegistrationActivity.class);
        // Ticked once before the loop so the signup button is enabled and its click reaches the
        // e-mail check.
        signup.findViewById(R.id.chkPrivacy).performClick();
        // Both an empty string and an address without @ must be refused by login and signup alike;
        // message() reads whichever dialog was shown last, so each check follows its own click.
        for (String email : new String[] {"", "anna.example.com"}) {
            type(login, R.id.txtEmail, email);
            login.findViewById(R.id.btnLogin).performClick();
            assertEquals("The e-mail address is not valid.", message());
            type(signup, R.id.txtEmail, email);
            signup.findViewById(R.id.btnSignup).performClick();
            assertEquals("The e-mail address is not valid.", message());
        }
    }

    @Test
    public void newPasswordsMustMatch() {
        ProfileRegistrationActivity signup = open(ProfileRegistrationActivity.class);
        type(signup, R.id.txtEmail, "other@example.com");
        type(signup, R.id.txtEmailConfirm, "other@example.com");
        type(signup, R.id.txtPassword, "Secret#2024");
        type(signup, R.id.txtConfirmPassword, "Secret#2025");
        signup.findViewById(R.id.chkPrivacy).performClick();
        signup.findViewById(R.id.btnSignup).performClick();
        assertEquals("The passwords do not match.", message());

        // The current-password field is left empty here: the mismatch between new password and
        // confirmation is reported, and the progress bar is not left showing.
        ProfileChangePasswordActivity change = open(ProfileChangePasswordActivity.class);
        type(change, R.id.txtNewPassword, "Secret#2024");
        type(change, R.id.txtConfirmPassword, "Secret#2025");
        change.findViewById(R.id.btnReset).performClick();
        assertEquals("The passwords do not match.", message());
        assertFalse(change.progressBar.isShown());
    }

    @Test
    public void unknownLanguageShowsTheEnglishFlag() {
        // fr-FR is not among the languages the profile offers, so it falls back to the UK flag.
        AppSession.instance.language = "fr-FR";
        ImageView flag = profileTab().findViewById(R.id.imgFlag);
        assertEquals(R.drawable.icon_flag_uk, shadowOf(flag.getDrawable()).getCreatedFromResId());
    }

    private SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; this is the preference file the app itself reads and writes.
        return app.getSharedPreferences("GARDALANDEXPRESS", 0);
    }

    /**
     * setup() takes the activity through create, start, post-create, resume and visible, so its
     * views exist and take clicks.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private MainActivity profileTab() {
        MainActivity main = open(MainActivity.class);
        // Selecting the item only posts the fragment change; idling the main looper runs it so the
        // profile views exist before the caller looks them up.
        main.navigationView.setSelectedItemId(R.id.navigateToProfile);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private void logIn(String email, String password) {
        ProfileLoginActivity login = open(ProfileLoginActivity.class);
        type(login, R.id.txtEmail, email);
        type(login, R.id.txtPassword, password);
        login.findViewById(R.id.btnLogin).performClick();
        // Blocks until the login has completed and MainActivity was started; intents started
        // before it are dropped.
        next(MainActivity.class);
    }

    private static AlertDialog forgotPasswordDialog(ProfileLoginActivity login, String email) {
        // Each call taps the link again, so every attempt gets its own dialog, which is then the
        // latest one.
        login.findViewById(R.id.lblForgotPassword).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.txtInput)).setText(email);
        // Returned after the click so callers can check whether OK left it showing.
        dialog.findViewById(R.id.buttonOk).performClick();
        return dialog;
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    private static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence message = dialog == null ? null : shadowOf(dialog).getMessage();
        // A missing dialog or message gives "", and the trim lets backend texts be matched with
        // startsWith and endsWith.
        return message == null ? "" : message.toString().trim();
    }

    private static String title() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // String.valueOf turns a null title into the text "null", so only a dialog with a real
        // title can match.
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getTitle());
    }

    private static String userId(String token) {
        // Reads the user-id claim from the token payload as a string, so accounts can be compared
        // by id across login and registration.
        return new JWT(token).getClaim("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/nameidentifier").asString();
    }

    /** Waits until the app starts the given screen; screens started before it are passed over. */
    private Intent next(Class<? extends Activity> screen) {
        // A one-element array carries the match out of the lambda, whose captured locals must be
        // effectively final.
        Intent[] started = new Intent[1];
        waitUntil(() -> {
            // Drains the queue each time the condition is checked. Intents without a component,
            // such as implicit views, and those for other screens are discarded and cannot be read
            // by later checks.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    started[0] = i;
                    return true;
                }
            }
            return false;
        });
        return started[0];
    }

    private String nextView() {
        // Takes exactly the next started intent; if nothing was started this is null and
        // getAction() throws.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getDataString();
    }
}
