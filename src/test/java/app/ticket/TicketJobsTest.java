/*
 * Exercises the ticket screens under Robolectric against the backend. Static helpers create a
 * fresh account, add and name tickets through the Retrofit services, and reload them into
 * BookingStore, the session and the preferences. They also answer the scans, time pickers and
 * input dialogs the screens open. Each test signs in, owns and syncs its tickets, builds a screen
 * with the intent extras it reads, then checks the intents it starts, the stored tickets and the
 * rows it draws. Calls go through enqueue and are awaited with waitUntil, and started intents are
 * consumed from the activity's queue in order.
 */
package app.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.auth0.android.jwt.JWT;
import com.google.gson.Gson;
import com.google.zxing.client.android.Intents;
import com.jallazo.gardalandexpress.BackendTestBase;
import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.adapters.BadgeAdapter;
import com.jallazo.gardalandexpress.api.BadgeService;
import com.jallazo.gardalandexpress.api.RideService;
import com.jallazo.gardalandexpress.api.SubscriptionService;
import com.jallazo.gardalandexpress.api.TokenService;
import com.jallazo.gardalandexpress.api.TranslationService;
import com.jallazo.gardalandexpress.api.UserService;
import com.jallazo.gardalandexpress.dto.subscription.CustomerNameUpdate;
import com.jallazo.gardalandexpress.dto.subscription.SubscriptionAddRequest;
import com.jallazo.gardalandexpress.dto.token.LoginRequest;
import com.jallazo.gardalandexpress.dto.user.UserRegistrationRequest;
import com.jallazo.gardalandexpress.models.DailyLimit;
import com.jallazo.gardalandexpress.models.Subscription;
import com.jallazo.gardalandexpress.models.SubscriptionList;
import com.jallazo.gardalandexpress.models.UserModel;
import com.jallazo.gardalandexpress.ui.CaptureActivityPortrait;
import com.jallazo.gardalandexpress.ui.MainActivity;
import com.jallazo.gardalandexpress.ui.shared.HelpActivity;
import com.jallazo.gardalandexpress.ui.ticket.TicketAddActivity;
import com.jallazo.gardalandexpress.ui.ticket.TicketAssociateToCustomerActivity;
import com.jallazo.gardalandexpress.ui.ticket.TicketAssociateToSubscriptionActivity;
import com.jallazo.gardalandexpress.ui.ticket.TicketDetailActivity;
import com.jallazo.gardalandexpress.ui.ticket.TicketListActivity;

import app.booking.BookingStore;
import app.booking.PreferenceStore;
import backend.BackendServer;
import app.callbacks.AttractionsCallback;
import app.callbacks.BadgesCallback;
import app.callbacks.TranslationsCallback;
import core.AppFlags;
import core.AppSession;
import network.ApiCallback;
import network.ApiResponse;
import network.ServiceFactory;
import okhttp3.ResponseBody;
import retrofit2.Response;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TicketJobsTest extends BackendTestBase {

    /**
     * The app's own preference file; signIn clears it, so each test starts with nothing stored.
     */
    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE);
    }

    /**
     * Makes an asynchronous Retrofit call blocking: the ApiCallback implemented by the method
     * reference stores the ApiResponse, waitUntil holds until it arrives, and only its body is
     * returned, which may be null.
     */
    public static <T> T answer(retrofit2.Call<T> call) {
        AtomicReference<ApiResponse<T>> got = new AtomicReference<>();
        call.enqueue((ApiCallback<T>) got::set);
        waitUntil(() -> got.get() != null);
        return got.get().body;
    }

    /**
     * The account id read from the session token under the claim name BackendServer issues.
     */
    public static String userId() {
        return new JWT(AppSession.instance.getToken()).getClaim(BackendServer.CLAIM_USER_ID).asString();
    }

    /** A new device account, as the app makes on its first start on a phone, logged in; English texts loaded. */
    public static void signIn() {
        // A random UUID makes a new address on every call, so tests do not share an account or its
        // tickets.
        String email = UUID.randomUUID() + "@devices.example";
        UserRegistrationRequest registration = new UserRegistrationRequest();
        registration.setEmail(email);
        registration.setPassword("Ab1#device");
        // The registration answer is ignored; only the login below shows whether it worked.
        answer(ServiceFactory.create(UserService.class).registration(registration));
        signIn(email, "Ab1#device");
    }

    public static void signIn(String email, String password) {
        // Clears stored tickets, translations and user, and empties the session lists, so nothing
        // from an earlier test carries over to this account.
        prefs().edit().clear().commit();
        AppSession session = AppSession.instance;
        session.language = "en-US";
        session.translations = null;
        session.subscriptions = new ArrayList<>();
        session.bookings = new ArrayList<>();
        session.attractions = new ArrayList<>();
        session.user = null;
        LoginRequest login = new LoginRequest();
        login.setEmail(email);
        login.setPassword(password);
        UserModel user = new UserModel();
        user.email = email;
        user.password = password;
        // A failed login gives a null body, and getData() then throws here.
        user.token = answer(ServiceFactory.create(TokenService.class).login(login)).getData().getToken();
        session.user = user;
        // TranslationsCallback stores the texts in preferences; waiting for the TRANSLATIONS key
        // means they are loaded before any screen is built.
        ServiceFactory.create(TranslationService.class).getTranslations().enqueue(new TranslationsCallback(RuntimeEnvironment.getApplication()));
        waitUntil(() -> !prefs().getString("TRANSLATIONS", "").isEmpty());
    }

    /** Tickets added to the account (and named) on the backend, as another phone would. */
    public static void own(String name, String... codes) {
        // Each code is added under the current account and must succeed; a refused code fails the
        // test here.
        for (String code : codes) {
            SubscriptionAddRequest add = new SubscriptionAddRequest();
            add.setMediaCode(code);
            add.setUserId(userId());
            assertTrue(answer(ServiceFactory.create(SubscriptionService.class).add(add)).isSuccess());
        }
        // With a name, all codes are named together as one person keyed by the account id; with
        // null they are left as the backend has them.
        if (name != null) {
            CustomerNameUpdate naming = new CustomerNameUpdate();
            naming.setCodes(Arrays.asList(codes));
            naming.setName(name);
            naming.setNameId(userId());
            answer(ServiceFactory.create(SubscriptionService.class).updateCustomerName(naming));
        }
    }

    /** The app's own reload of the account's tickets into the session and preferences. */
    public static void sync() {
        // Fetches the account's list and hands it to BookingStore, which fills the session and the
        // SUBSCRIPTIONS preference that later screens and storedTicket read.
        BookingStore.syncSubscriptions(RuntimeEnvironment.getApplication(),
                answer(ServiceFactory.create(SubscriptionService.class).getSubscriptions(userId())));
    }

    public static String customerOf(String code) {
        // Throws a NullPointerException if the code is not among the stored tickets, so it needs a
        // prior sync().
        return BookingStore.findSubscriptionByMediaCode(code).getCustomerId();
    }

    /** Answers the scan the activity started: the capture screen returns these contents. */
    public static void scan(Activity activity, String contents) {
        // The scan was started for a result, and its intent must target the capture screen.
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivityPortrait.class.getName(), capture.intent.getComponent().getClassName());
        // startActivityForResult also puts the intent on the plain started queue; taking it off
        // keeps nextStarted from returning the capture screen.
        shadowOf(activity).getNextStartedActivity();
        // Delivers RESULT_OK with the contents under the scanner's result key, as the capture
        // screen would.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, contents));
    }

    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // The assignment sits inside the condition, so the intent taken when it turns non-null is
        // the one returned.
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    public static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A missing dialog gives "", but a dialog without a message gives the text "null".
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** A row of a ticket list as the list draws it: by position, or the one of this media code. */
    public static View row(ListView list, Object which) {
        // Each row is drawn fresh with a null convertView. An Integer selector matches the
        // position and a String the media code; neither equals the other type, so the two kinds
        // cannot clash.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (which.equals(i) || which.equals(((TextView) row.findViewById(R.id.txtMediaCode)).getText().toString())) return row;
        }
        // Failing with the selector keeps a missing ticket from surfacing later as a null view.
        throw new AssertionError("no row " + which);
    }

    /** Picks the first time offered by the ride-time picker once it is shown. */
    public static void pickFirstTime() {
        // The picker may open some time after the click, so the wait looks for the latest dialog
        // with the picker's title, not just any dialog.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Seleziona un orario".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        // Item 0 is the first time listed.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    }

    /** Types into the latest input dialog and saves. */
    public static void typeAndSave(String text) {
        // The latest dialog must be an input dialog with txtInput and buttonOk, or this throws.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.txtInput)).setText(text);
        dialog.findViewById(R.id.buttonOk).performClick();
    }

    /** A new account on a backend started again from its seed, for the tickets no other case here takes. */
    public static void signInToAFreshPark() throws Exception {
        // Stops the running backend before starting it again, then signs in with a new device
        // account.
        backend.stop();
        startBackend();
        signIn();
    }

    /** Changes a stored ticket as a later reload from the backend would store it. */
    public static void storedTicket(String code, Consumer<Subscription> change) {
        // Gson returns null for an empty string, so this needs a prior sync() that stored
        // SUBSCRIPTIONS.
        SubscriptionList stored = new Gson().fromJson(prefs().getString("SUBSCRIPTIONS", ""), SubscriptionList.class);
        // Every stored ticket with this media code is changed in place before the whole list is
        // written back under the same key.
        stored.subscriptions.stream().filter(s -> s.getMediaCode().equals(code)).forEach(change);
        new PreferenceStore(RuntimeEnvironment.getApplication()).putObject(stored, "SUBSCRIPTIONS");
    }

    /** The detail screen of an owned ticket, with the attractions loaded. */
    public static TicketDetailActivity detailOf(String code) {
        // Attractions are loaded first and awaited, so the session holds them before the detail
        // screen is set up.
        ServiceFactory.create(RideService.class).getAttractions().enqueue(new AttractionsCallback(RuntimeEnvironment.getApplication()));
        waitUntil(() -> !AppSession.instance.getAttractions().isEmpty());
        // The ticket's stored id goes in ticket04, narrowed to int, and origin01 marks the ticket
        // list as where the screen came from.
        return Robolectric.buildActivity(TicketDetailActivity.class, new Intent()
                .putExtra("ticket04", (int) BookingStore.findSubscriptionByMediaCode(code).getId())
                .putExtra("origin01", "ticketListActivity")).setup().get();
    }

    @Test
    public void scannedTicketIsAddedAndItsPersonAsked() {
        signIn();
        // No tickets are owned yet; the scan adds DAY0000001 itself.
        TicketAddActivity add = Robolectric.buildActivity(TicketAddActivity.class).setup().get();
        add.findViewById(R.id.btnScan).performClick();
        // Answers the scan that btnScan started; the app then adds the ticket and asks whom it
        // belongs to.
        scan(add, "DAY0000001");
        Intent next = nextStarted(add);
        assertEquals(TicketAssociateToCustomerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("DAY0000001", next.getStringExtra("ticket02"));
        // The added ticket is already in the stored SUBSCRIPTIONS when the assignment screen
        // starts.
        assertTrue(prefs().getString("SUBSCRIPTIONS", "").contains("DAY0000001"));
    }

    @Test
    public void homeShowsABadgePerPersonAndItsTiles() {
        signIn();
        // Both tickets are left unnamed on the backend.
        own(null, "SSN0000002", "DAY0000002");
        sync();
        // the app starts again in a new process: the stored tickets are kept, the session is empty
        AppSession.instance.subscriptions = new ArrayList<>();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TicketHomeFragment home = (TicketHomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        RecyclerView badges = home.recyclerView;
        // Measuring and laying out the RecyclerView makes it create child views; without this
        // getChildAt returns null.
        badges.measure(0, 0);
        badges.layout(0, 0, 1000, 1000);
        // Two badges: a named person first, then the entry the app labels Others.
        assertEquals(2, badges.getAdapter().getItemCount());
        assertEquals("Marco", ((TextView) badges.getChildAt(0).findViewById(R.id.txtName)).getText().toString());
        assertEquals("Others", ((TextView) badges.getChildAt(1).findViewById(R.id.txtName)).getText().toString());
        // The buy button is hidden for an ordinary account; the debug-account test below expects
        // it visible.
        assertEquals(View.GONE, home.buyButton.getVisibility());

        badges.getChildAt(0).findViewById(R.id.itemBadge).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(TicketListActivity.class.getName(), list.getComponent().getClassName());
        // The badge opens the list of that person's tickets, keyed by the customer id in ticket05.
        assertEquals(customerOf("SSN0000002"), list.getStringExtra("ticket05"));
        home.getView().findViewById(R.id.btnInfo).performClick();
        assertEquals(HelpActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        home.getView().findViewById(R.id.btnResort).performClick();
        // Activity checking is off in this class, so the deep-link intent is recorded as started
        // and its data string can be read.
        assertEquals("resort://home", shadowOf(main).getNextStartedActivity().getDataString());

        assertTrue(home.getView().findViewById(R.id.btnTransfer).hasOnClickListeners());
        // With the stored tickets removed, a refresh must fetch them again and confirm with a
        // dialog.
        prefs().edit().remove("SUBSCRIPTIONS").commit();
        home.getView().findViewById(R.id.btnRefresh).performClick();
        waitUntil(() -> dialogMessage().equals("The state of your tickets is up to date."));
        assertTrue(prefs().getString("SUBSCRIPTIONS", "").contains("DAY0000002"));
    }

    @Test
    public void homeOpensAStoredLinkCodeAndShowsBuyToDebuggers() {
        signIn("debug@example.com", "Debug#2024");
        // A pending media code in preferences makes the home screen start TicketAddActivity and
        // clear the key.
        prefs().edit().putString("mediaCode", "DAY0000003").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TicketHomeFragment home = (TicketHomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(View.VISIBLE, home.buyButton.getVisibility());
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals("", prefs().getString("mediaCode", ""));
        // Building the add screen with the intent home started opens the input dialog already
        // filled with that code.
        Robolectric.buildActivity(TicketAddActivity.class, add).setup();
        EditText input = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.txtInput);
        assertEquals("DAY0000003", input.getText().toString());
    }

    @Test
    public void listUpdatesAndActivatesAPersonsTickets() {
        signIn();
        own("Luca", "DAY0000004");
        sync();
        TicketListActivity list = Robolectric.buildActivity(TicketListActivity.class,
                new Intent().putExtra("ticket05", customerOf("DAY0000004"))).setup().get();
        assertEquals("Luca", ((TextView) list.findViewById(R.id.txtTitle)).getText().toString());
        // The second ticket exists only on the backend; the list shows it after its update button
        // reloads.
        own("Luca", "TMD0000001");
        row(list.ticketsList, 0).findViewById(R.id.btnUpdate).performClick();
        // The update is asynchronous, so the wait watches the adapter until both tickets are
        // drawn.
        waitUntil(() -> list.ticketsList.getAdapter().getCount() == 2);

        // A day ticket activates without asking a time and shows the valid-today mark in its row.
        row(list.ticketsList, "DAY0000004").findViewById(R.id.btnActivate).performClick();
        waitUntil(() -> row(list.ticketsList, "DAY0000004").findViewById(R.id.imgIsValidToday).getVisibility() == View.VISIBLE);
        // A timed ticket asks for a ride time, after which the app returns to MainActivity and the
        // stored status becomes 0.
        row(list.ticketsList, "TMD0000001").findViewById(R.id.btnActivate).performClick();
        pickFirstTime();
        assertEquals(MainActivity.class.getName(), nextStarted(list).getComponent().getClassName());
        assertEquals(0, (int) BookingStore.findSubscriptionByMediaCode("TMD0000001").getStatus());
    }

    @Test
    public void listRefreshDropsTicketsNoLongerActive() throws Exception {
        signInToAFreshPark();
        own("Ada", "SSN0000001");
        sync();
        TicketListActivity list = Robolectric.buildActivity(TicketListActivity.class,
                new Intent().putExtra("ticket05", customerOf("SSN0000001"))).setup().get();
        assertEquals(1, list.ticketsList.getAdapter().getCount());
        // The stored copy gets the status just past STATUS_RENEWING; the broadcast below makes the
        // list reload from storage, where the ticket no longer counts as active.
        storedTicket("SSN0000001", s -> s.setStatus(AppFlags.STATUS_RENEWING + 1));
        LocalBroadcastManager.getInstance(list).sendBroadcast(new Intent("UPDATE_ORDER"));
        // The expired list's adapter is set once the reload has run, which marks its end.
        waitUntil(() -> list.expiredTicketsList.getAdapter() != null);
        assertEquals(0, list.ticketsList.getAdapter().getCount());
    }

    @Test
    public void listOfAPersonWhoseOnlyTicketHasEndedOpens() {
        signIn();
        // The ticket is not named here; the title below comes from the customer the backend
        // already has for it.
        own(null, "SSN0000009");
        sync();
        TicketListActivity list = Robolectric.buildActivity(TicketListActivity.class,
                new Intent().putExtra("ticket05", customerOf("SSN0000009"))).setup().get();
        assertEquals("Luca", ((TextView) list.findViewById(R.id.txtTitle)).getText().toString());
        // The person's only ticket has ended, so it is drawn in the expired list and the screen
        // still opens.
        assertEquals(1, list.expiredTicketsList.getAdapter().getCount());
    }

    @Test
    public void listRenamesItsPerson() {
        signIn();
        own("Pia", "ROW0000001");
        sync();
        TicketListActivity list = Robolectric.buildActivity(TicketListActivity.class,
                new Intent().putExtra("ticket05", customerOf("ROW0000001"))).setup().get();
        // Edit, type the new name and save; the list then starts again for the same customer.
        list.findViewById(R.id.btnToolbarEdit).performClick();
        typeAndSave("Pia Rossi");
        Intent renamed = nextStarted(list);
        assertEquals(customerOf("ROW0000001"), renamed.getStringExtra("ticket05"));
        // The new name is on the stored ticket and in the CUSTOMERS preference alike.
        assertEquals("Pia Rossi", BookingStore.findSubscriptionByMediaCode("ROW0000001").getCustomerName());
        assertTrue(prefs().getString("CUSTOMERS", "").contains("Pia Rossi"));
    }

    @Test
    public void detailActivatesATimedTicketAndGoesBackToItsList() {
        signIn();
        own("Nina", "TMD0000002");
        sync();
        TicketDetailActivity detail = detailOf("TMD0000002");
        // detailOf loaded the attractions, and the first one shown is Dragon Coaster.
        assertEquals("Dragon Coaster", detail.attractionsList.getAdapter().getItem(0));
        detail.findViewById(R.id.btnActivate).performClick();
        pickFirstTime();
        waitUntil(() -> detail.findViewById(R.id.imgIsValidToday).getVisibility() == View.VISIBLE);
        assertEquals(0, (int) BookingStore.findSubscriptionByMediaCode("TMD0000002").getStatus());
        // Back starts the ticket list for this ticket's person instead of only closing.
        detail.onBackPressed();
        assertEquals(customerOf("TMD0000002"), shadowOf(detail).getNextStartedActivity().getStringExtra("ticket05"));
    }

    @Test
    public void detailOfATicketNoLongerStoredCloses() {
        signIn();
        // signIn cleared the preferences and no ticket is owned, so no stored ticket has id 404
        // and the screen finishes during setup.
        TicketDetailActivity detail = Robolectric.buildActivity(TicketDetailActivity.class, new Intent()
                .putExtra("ticket04", 404).putExtra("origin01", "ticketListActivity")).setup().get();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void ticketIsAssignedToANewOrAnExistingPerson() {
        signIn();
        own(null, "DAY0000005", "TMD0000003");
        sync();
        TicketAssociateToCustomerActivity assign = Robolectric.buildActivity(TicketAssociateToCustomerActivity.class,
                new Intent().putExtra("ticket02", "DAY0000005")).setup().get();
        assign.findViewById(R.id.btnNewCustomer).performClick();
        // An empty name is refused: no further dialog appears, so the input dialog is the only one
        // counted.
        typeAndSave("");
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
        assign.findViewById(R.id.btnNewCustomer).performClick();
        typeAndSave("Luca");
        // A second dialog confirms the new person; its OK leads to that person's list.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.buttonOk).performClick();
        Intent named = nextStarted(assign);
        assertEquals(TicketListActivity.class.getName(), named.getComponent().getClassName());
        assertEquals(customerOf("DAY0000005"), named.getStringExtra("ticket05"));

        assign = Robolectric.buildActivity(TicketAssociateToCustomerActivity.class,
                new Intent().putExtra("ticket02", "TMD0000003")).setup().get();
        ListView people = assign.findViewById(R.id.lvCustomer);
        // Row 0 is the person created above, the only one so far; associating asks for
        // confirmation before the list opens.
        people.getAdapter().getView(0, null, people).findViewById(R.id.bnAssociate).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.buttonOk).performClick();
        assertEquals(customerOf("DAY0000005"), nextStarted(assign).getStringExtra("ticket05"));
        // Both tickets now share one customer id.
        assertEquals(customerOf("DAY0000005"), customerOf("TMD0000003"));
    }

    @Test
    public void ticketIsLinkedToAnOwnedOrANewlyAddedSubscription() {
        signIn();
        own(null, "ROW0000002", "DAY0000006", "ROW0000003");
        sync();
        TicketAssociateToSubscriptionActivity link = Robolectric.buildActivity(TicketAssociateToSubscriptionActivity.class,
                new Intent().putExtra("ticket02", "ROW0000002")).setup().get();
        // Of the other owned tickets only one is offered; the second ROW ticket is left out.
        assertEquals(1, link.subscriptionList.getAdapter().getCount());
        row(link.subscriptionList, "DAY0000006").findViewById(R.id.bnAssociate).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(link).getComponent().getClassName());
        // Linking stores the chosen ticket as the father media code of the ROW ticket and returns
        // to the main screen.
        assertEquals("DAY0000006", BookingStore.findSubscriptionByMediaCode("ROW0000002").getFatherMediaCode());

        link = Robolectric.buildActivity(TicketAssociateToSubscriptionActivity.class,
                new Intent().putExtra("ticket02", "ROW0000003")).setup().get();
        link.findViewById(R.id.btnAdd).performClick();
        // The add screen is built from the intent the link screen started, so it receives whatever
        // that intent carries.
        TicketAddActivity add = Robolectric.buildActivity(TicketAddActivity.class, shadowOf(link).getNextStartedActivity()).setup().get();
        add.findViewById(R.id.btnScan).performClick();
        scan(add, "SSN0000003");
        assertEquals(MainActivity.class.getName(), nextStarted(add).getComponent().getClassName());
        // The newly scanned ticket becomes the father of ROW0000003.
        assertEquals("SSN0000003", BookingStore.findSubscriptionByMediaCode("ROW0000003").getFatherMediaCode());
    }

    @Test
    public void detailHidesItsLoadingBarWhenAnUpdateOrAnActivationFails() throws Exception {
        signInToAFreshPark();
        own(null, "SSN0000001");
        sync();
        TicketDetailActivity detail = detailOf("SSN0000001");
        // Set visible before each call so the assert shows that the callback itself hid it.
        detail.loadingBar.setVisibility(View.VISIBLE);
        // A 500 error with an empty body, then a timeout failure: both paths must hide the bar.
        new TicketDetailUpdateCallback(detail).onResponse(null, Response.error(500, ResponseBody.create(null, "")));
        assertEquals(View.GONE, detail.loadingBar.getVisibility());
        detail.loadingBar.setVisibility(View.VISIBLE);
        new TicketDetailActivateCallback(detail).onFailure(null, new SocketTimeoutException());
        assertEquals(View.GONE, detail.loadingBar.getVisibility());
    }

    @Test
    public void aPersonsBadgeDrawnInTheScanRowsHolderHidesTheAddLink() throws Exception {
        signInToAFreshPark();
        ServiceFactory.create(BadgeService.class).getBadges().enqueue(new BadgesCallback(RuntimeEnvironment.getApplication()));
        // Badges are loaded first and awaited through the BADGES preference.
        waitUntil(() -> !prefs().getString("BADGES", "").isEmpty());
        own("Anna", "SSN0000001");
        sync();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView badges = ((TicketHomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).recyclerView;
        BadgeAdapter adapter = (BadgeAdapter) badges.getAdapter();
        // One holder is created and bound to two positions in turn, as a recycled view would be.
        BadgeAdapter.BadgeViewHolder holder = adapter.createViewHolder(badges, 0);
        // Position 1 shows the add link; position 0 is Anna's badge and must hide it again on the
        // same holder.
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.addImageLayout.getVisibility());
        adapter.bindViewHolder(holder, 0);
        assertEquals("Anna", holder.nameView.getText().toString());
        assertEquals(View.GONE, holder.addImageLayout.getVisibility());
    }

    @Test
    public void detailListsALimitedAttractionInRedAndTheNextRowInItsOwnColour() throws Exception {
        signInToAFreshPark();
        own("Eva", "SSN0000001");
        sync();
        ListView attractions = detailOf("SSN0000001").attractionsList;
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < attractions.getAdapter().getCount(); i++) names.add(attractions.getAdapter().getItem(i));
        // The name with an asterisk marks the limited attraction; its row is drawn first to take
        // its red colour.
        View marked = attractions.getAdapter().getView(names.indexOf("Haunted Mine *"), null, attractions);
        int red = ((TextView) marked.findViewById(R.id.txtName)).getCurrentTextColor();
        // Passing that row as convertView reuses it, so the adapter must reset the colour as well
        // as the text.
        View reused = attractions.getAdapter().getView(names.indexOf("Pirate Ship"), marked, attractions);
        assertEquals("Pirate Ship", ((TextView) reused.findViewById(R.id.txtName)).getText().toString());
        assertNotEquals(red, ((TextView) reused.findViewById(R.id.txtName)).getCurrentTextColor());
    }

    @Test
    public void detailShowsTheRidesUsedTodayOutOfTheDailyMaximum() throws Exception {
        signInToAFreshPark();
        own("Eva", "SSN0000001");
        sync();
        // one ride on the Dragon Coaster today, of the two a day the pass allows
        storedTicket("SSN0000001", s -> {
            // Only attraction 1's DailyLimit gets one used access; other limits keep their stored
            // counts.
            s.setAttractionsUsed(new ArrayList<>(List.of(1)));
            for (DailyLimit limit : s.getDailyAttractionsLimit()) if (limit.attractionId == 1) limit.usedAccesses = 1;
        });
        ListView used = detailOf("SSN0000001").findViewById(R.id.lvAlreadyUsedRide);
        View row = used.getAdapter().getView(0, null, used);
        assertEquals("Dragon Coaster", ((TextView) row.findViewById(R.id.txtName)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.txtUsedNr)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.txtTotalNr)).getText().toString());
    }

    @Test
    public void listActivatesADayTicketThatListsNoAttractions() throws Exception {
        signInToAFreshPark();
        own("Luca", "DAY0000003");
        sync();
        // The stored ticket's attractions list is emptied; activation must still succeed and mark
        // the row valid today.
        storedTicket("DAY0000003", s -> s.setAttractions(new ArrayList<>()));
        TicketListActivity list = Robolectric.buildActivity(TicketListActivity.class,
                new Intent().putExtra("ticket05", customerOf("DAY0000003"))).setup().get();
        row(list.ticketsList, "DAY0000003").findViewById(R.id.btnActivate).performClick();
        waitUntil(() -> row(list.ticketsList, "DAY0000003").findViewById(R.id.imgIsValidToday).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aSeasonPassCardDrawnInAnotherTicketsRowOpensNoDetail() throws Exception {
        signInToAFreshPark();
        own("Luca", "DAY0000003", "SSN0000001");
        sync();
        TicketListActivity list = Robolectric.buildActivity(TicketListActivity.class,
                new Intent().putExtra("ticket05", customerOf("DAY0000003"))).setup().get();
        // The order of activeSubscriptions is not fixed here, so the day ticket's position is
        // found and the pass takes the other one.
        int day = list.activeSubscriptions.get(0).getMediaCode().equals("DAY0000003") ? 0 : 1;
        int pass = 1 - day;
        assertEquals("SSN0000001", list.activeSubscriptions.get(pass).getMediaCode());
        // The day ticket's row is drawn, then handed back as convertView for the pass, so the pass
        // reuses a row set up for another ticket.
        View reused = list.ticketsList.getAdapter().getView(pass, list.ticketsList.getAdapter().getView(day, null, list.ticketsList), list.ticketsList);
        while (shadowOf(list).getNextStartedActivity() != null) ;
        // The started queue is drained first, so any intent after the click could only come from
        // it, and none must appear.
        reused.findViewById(R.id.llSubscriptionItem).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
