/*
 * Hosts the four-tab home screen and the static entry points other screens use to reach it. The
 * login entry points build a LoginRequest and pass the answer to LoginCallback. open() first
 * refreshes six kinds of tab data through counted Loader wrappers, and only then starts this
 * activity in a cleared task. onCreate restores stored subscriptions and bookings into AppSession,
 * then picks the first tab or detail screen from the main01, main02 and ticket05 extras or the
 * pending deep link; onNavigationItemSelected swaps fragments after that. onResume checks the
 * token with an attractions request and logs in again on a 401, then reloads bookings and, when
 * enabled, waiting times; each result is written to preferences and announced by a local
 * broadcast.
 */
package com.jallazo.gardalandexpress.ui;

import app.booking.AppUtils;
import app.booking.BookingMapper;
import app.booking.PreferenceStore;
import app.booking.Translator;
import app.booking.listeners.BookingsFragment;
import app.handlers.ProfileFragment;
import app.callbacks.AttractionUpdater;
import app.callbacks.AttractionsCallback;
import app.callbacks.BadgesCallback;
import app.callbacks.FastTracksCallback;
import app.callbacks.LoginCallback;
import app.callbacks.ProductsCallback;
import app.callbacks.TranslationsCallback;
import app.callbacks.WaitingTimeCallback;
import app.callbacks.IdMatchPredicate;
import network.ServiceFactory;
import app.service.ActivityState;
import app.service.TopicClient;
import core.AppSession;
import app.ticket.TicketHomeFragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.auth0.android.jwt.Claim;
import com.auth0.android.jwt.JWT;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.api.BadgeService;
import com.jallazo.gardalandexpress.api.BookingService;
import com.jallazo.gardalandexpress.api.CommerceService;
import com.jallazo.gardalandexpress.api.FastTrackService;
import com.jallazo.gardalandexpress.api.RideService;
import com.jallazo.gardalandexpress.api.TokenService;
import com.jallazo.gardalandexpress.api.TranslationService;
import com.jallazo.gardalandexpress.api.WaitingTimeService;
import com.jallazo.gardalandexpress.dto.booking.BookingDto;
import com.jallazo.gardalandexpress.dto.booking.BookingListResponse;
import com.jallazo.gardalandexpress.dto.ride.AttractionsResponse;
import com.jallazo.gardalandexpress.dto.token.LoginRequest;
import com.jallazo.gardalandexpress.dto.waitingtime.AttractionWaitingTime;
import com.jallazo.gardalandexpress.dto.waitingtime.WaitingTimeResponse;
import com.jallazo.gardalandexpress.models.AccessEvent;
import com.jallazo.gardalandexpress.models.AccessEventList;
import com.jallazo.gardalandexpress.models.Attraction;
import com.jallazo.gardalandexpress.models.Booking;
import com.jallazo.gardalandexpress.models.BookingList;
import com.jallazo.gardalandexpress.models.SubscriptionList;
import com.jallazo.gardalandexpress.models.UserModel;
import com.jallazo.gardalandexpress.ui.attraction.AttractionListFragment;
import com.jallazo.gardalandexpress.ui.booking.BookingDetailActivity;
import com.jallazo.gardalandexpress.ui.ticket.TicketListActivity;

import app.compat.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the bottom bar's listener, so every tab change goes through
 * onNavigationItemSelected, including the setSelectedItemId calls made in onCreate.
 */
public class MainActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Found in onCreate. updateNavIcons addresses its menu items by position 0 to 3, in the order
     * ticket, waiting times, queue, profile.
     */
    public BottomNavigationView navigationView;

    /** The main screen while it exists. */
    public static MainActivity instance;

    /** MQTT client for the booking and order topics, made by the first main screen. */
    public static TopicClient topicClient;

    /** The running ActivityState service. */
    public static ActivityState activityState;

    /** Set by LoginCallback after a login: whether it was started to open the main screen. */
    public static boolean autoLogin = true;

    /** False until onCreate has shown its first tab, so the selection made there adds no fragment. */
    private boolean tabsShown;

    /** Device account start: logs in; LoginCallback saves the tokens and opens the main screen. */
    public static void loginAndStart(BaseActivity activity, UserModel user) {
        // The true flag reaches LoginCallback as openMainActivity, so a successful login ends in
        // the main screen.
        login(activity, user, true);
    }

    /** Start with a valid token: opens the main screen. */
    public static void start(BaseActivity activity) {
        open(activity);
    }

    /**
     * Refreshes the data the tabs read, then opens the main screen on its ticket tab in a new,
     * cleared task.
     */
    public static void open(Context context) {
        // next runs only after all six loaders in loadData have answered, so the tabs read fresh
        // data. A failed request still counts as answered, so a failing loader does not hold the
        // screen back.
        loadData(context, () -> {
            // A login started from the cart (LoginCallback sets autoLogin false) goes back to it.
            if (!autoLogin && context instanceof Activity) {
                // Reset before finishing, so the next open without a cart login in between starts
                // the main screen again.
                autoLogin = true;
                ((Activity) context).finish();
                return;
            }
            Intent intent = new Intent(context, MainActivity.class);
            // NEW_TASK lets a non-activity context start it. CLEAR_TASK removes every other screen
            // of the task, so the main screen is the only one left.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        });
    }

    /** Login from the profile or the cart: a successful login opens the main screen. */
    public static void startSession(BaseActivity activity, UserModel user, boolean fromCommerce) {
        // The flag is inverted: a cart login (fromCommerce true) asks LoginCallback not to open
        // the main screen.
        login(activity, user, !fromCommerce);
    }

    /** After the device account became a registered one: logs it in like startSession. */
    public static void startMainActivity(BaseActivity activity, UserModel user, boolean fromCommerce) {
        startSession(activity, user, fromCommerce);
    }

    /** After logging off: the device account logs in again and the main screen opens. */
    public static void openHome(Context context, UserModel user) {
        // Without a user, or from a context that is not a BaseActivity (login needs one for its
        // callback), no login is sent and the data is only reloaded before opening.
        if (user != null && context instanceof BaseActivity) {
            login((BaseActivity) context, user, true);
        } else {
            open(context);
        }
    }

    /** Home from a screen outside the tabs. */
    public static void navigateHome(Activity activity) {
        open(activity);
    }

    /** Shows a server error text in the generic error dialog. */
    public static void showError(Context context, String message) {
        // Title and button texts come from the stored translations under the dialog section; the
        // server text is shown as given.
        Translator tr = new Translator(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(tr.translate("dialog", "lblTitleGenericError"));
        builder.setMessage(message);
        builder.setPositiveButton(tr.translate("dialog", "btnOk"), null);
        builder.show();
    }

    /** A request that never reached the backend: a short notice when asked to show one. */
    public static void showNetworkError(Context context, boolean show) {
        if (show) {
            // Reuses the generic error title of showError, but as a toast instead of a blocking
            // dialog.
            Toast.makeText(context, new Translator(context).translate("dialog", "lblTitleGenericError"), Toast.LENGTH_SHORT).show();
        }
    }

    /** The stored bookings changed: the screens that list them reload (UPDATE_BOOKING). */
    public static void notifyBookingsUpdated(Activity activity, boolean broadcast) {
        // With broadcast false nothing is sent, and listing screens keep showing what they already
        // loaded.
        if (broadcast) {
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("UPDATE_BOOKING"));
        }
    }

    /** A booking request failed in transport: reported like any network error. */
    public static void notifyRequestFailed(Activity activity, Boolean show) {
        // show must not be null, since it is unboxed here.
        showNetworkError(activity, show.booleanValue());
    }

    /** Records the screen shown (no analytics here: it is logged). */
    public void logScreen(String screen) {
        AppUtils.logDebug("screen", screen);
    }

    private static void login(BaseActivity activity, UserModel user, boolean openMainActivity) {
        // Sends the email and password with the device id and the Firebase token saved in
        // GARDALANDEXPRESS. The token is empty when none has been saved yet.
        LoginRequest request = new LoginRequest();
        request.setEmail(user.email);
        request.setPassword(user.password);
        request.setDeviceId(AppUtils.getAndroidId(activity));
        request.setFirebaseToken(activity.getSharedPreferences("GARDALANDEXPRESS", MODE_PRIVATE).getString("USER_FIREBASE_TOKEN", ""));
        ServiceFactory.create(TokenService.class).login(request).enqueue(new LoginCallback(activity, user, openMainActivity));
    }

    /**
     * Refreshes the data the tabs read (translations, badges, fast tracks, products, attractions,
     * waiting times) and runs next once every loader has answered.
     */
    private static void loadData(Context context, Runnable next) {
        // The loader callbacks get the application context, so they do not hold the calling
        // activity after it finishes.
        Context app = context.getApplicationContext();
        // A one-element array lets the lambda decrement a captured counter, and six matches the
        // six requests below. Example: after five answers pending is 1, and the sixth brings it to
        // 0 and runs next exactly once. Adding or removing a request means changing this count, or
        // next runs early or never.
        int[] pending = {6};
        Runnable done = () -> {
            if (--pending[0] == 0) next.run();
        };
        // Each request is wrapped in a Loader, so its own callback stores the data first and done
        // counts it afterwards.
        ServiceFactory.create(TranslationService.class).getTranslations().enqueue(new Loader<>(new TranslationsCallback(app), done));
        ServiceFactory.create(BadgeService.class).getBadges().enqueue(new Loader<>(new BadgesCallback(app), done));
        ServiceFactory.create(FastTrackService.class).getFastTracks().enqueue(new Loader<>(new FastTracksCallback(app), done));
        ServiceFactory.create(CommerceService.class).getProducts().enqueue(new Loader<>(new ProductsCallback(app), done));
        ServiceFactory.create(RideService.class).getAttractions().enqueue(new Loader<>(new AttractionsCallback(app), done));
        ServiceFactory.create(WaitingTimeService.class).getWaitingTimes().enqueue(new Loader<>(new WaitingTimeCallback(app), done));
    }

    /** Hands the answer to a loader callback, then reports it done. */
    static final class Loader<T> implements Callback<T> {
        private final Callback<T> callback;
        private final Runnable done;

        Loader(Callback<T> callback, Runnable done) {
            this.callback = callback;
            this.done = done;
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // finally reports done even when the wrapped callback throws, so one bad answer cannot
            // keep loadData's counter above zero.
            try {
                callback.onResponse(call, response);
            } finally {
                done.run();
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            try {
                // A transport failure also counts as answered, so the next step runs with whatever
                // data was stored before.
                callback.onFailure(call, t);
            } finally {
                done.run();
            }
        }
    }

    /**
     * Replaces whatever is in fragment_container, so only one tab screen is attached there at a
     * time.
     */
    public final void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = this.getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.fragment_container, fragment);

        // commit only schedules the transaction; the swap happens when the main thread next runs
        // pending fragment transactions.
        fragmentTransaction.commit();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        FragmentManager fragmentManager = this.getSupportFragmentManager();

        // Forward the result to every attached fragment
        for (Fragment fragment : fragmentManager.getFragments()) {
            // Each fragment gets every result, so a fragment has to ignore request codes it did
            // not start.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);

        // requestWindowFeature must come before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.setContentView(R.layout.activity_tab_bar);

        // Set before any tab fragment is shown, so code reaching MainActivity.instance finds this
        // screen. onDestroy clears it only while it still points here.
        instance = this;
        if (topicClient == null) {
            // Made once per process with the application context, and kept for later main screens.
            topicClient = new TopicClient(getApplicationContext());
        }

        // A new process starts with an empty session: it takes the stored tickets and bookings
        // before any screen reads them.
        PreferenceStore store = new PreferenceStore(this);
        if (AppSession.instance.subscriptions.isEmpty()) {
            // With nothing stored, Gson yields null and the session keeps its empty list.
            SubscriptionList stored = new Gson().fromJson(store.getString("SUBSCRIPTIONS"), SubscriptionList.class);
            if (stored != null) AppSession.instance.subscriptions = stored.subscriptions;
        }
        if (AppSession.instance.bookings.isEmpty()) AppSession.instance.bookings = store.getBookings();

        Intent intent = getIntent();

        // Stay empty when there is no intent, which leads to the ticket tab below.
        String main01 = "";
        String main02 = "";

        if (intent != null) {
            main01 = this.getIntent().getStringExtra("main01");
            main01 = AppUtils.trimSafe(main01);

            main02 = this.getIntent().getStringExtra("main02");
            main02 = AppUtils.trimSafe(main02);
        }

        // A push or link that started the app (SplashActivity keeps its type) names the destination
        // when no main01 is given: type 0 the booking detail, 1 and 2 the queues. It is used once.
        if (main01.isEmpty() && !AppUtils.trimSafe(AppSession.instance.deepLinkType).isEmpty()) {
            // Example: type "1" or "2" with no main01 gives booking_list and the bookings tab;
            // type "0" with bookingId "42" gives booking_detail with main02 "42".
            main01 = AppSession.instance.deepLinkType.equals("0") ? "booking_detail" : "booking_list";
            main02 = AppUtils.trimSafe(AppSession.instance.deepLinkBookingId);
            AppSession.instance.deepLinkType = "";
            AppSession.instance.deepLinkBookingId = "";
        }

        // The add-ticket screen names the person whose ticket list to open (ticket05).
        String ticket05 = intent != null ? AppUtils.trimSafe(intent.getStringExtra("ticket05")) : "";
        // An explicit main01 takes precedence over ticket05.
        if (main01.isEmpty() && !ticket05.isEmpty()) {
            main01 = "ticket_list";
        }

        navigationView = findViewById(R.id.nav_view);
        // The listener is set before the tab selection below, so those selections call
        // onNavigationItemSelected while tabsShown is still false.
        navigationView.setOnNavigationItemSelectedListener(this);
        // A null tint list keeps the drawables' own colours; updateNavIcons switches between the
        // active and plain versions.
        navigationView.setItemIconTintList(null);

        // Set tab titles
        BottomNavigationView navView = findViewById(R.id.nav_view);
        MenuItem ticketHomeTab = navView.getMenu().findItem(R.id.navigateToTicketHome);
        MenuItem attractionListTab = navView.getMenu().findItem(R.id.navigateToAttractionList);

        MenuItem bookingTab = navView.getMenu().findItem(R.id.navigateToBooking);
        MenuItem profileTab = navView.getMenu().findItem(R.id.navigateToProfile);

        Translator tran = new Translator(this);

        // Each title is set in its own try, so a failure for one tab leaves that tab with the
        // layout's title and does not stop the others.
        try {
            ticketHomeTab.setTitle(tran.translate("menu", "lblTicket"));
        } catch (Exception ex) {
        }

        try {
            attractionListTab.setTitle(tran.translate("menu", "lblWaiting"));
        } catch (Exception ex) {
        }

        try {
            bookingTab.setTitle(tran.translate("menu", "lblQueue"));
        } catch (Exception ex) {
        }

        try {
            profileTab.setTitle(tran.translate("menu", "lblUser"));
        } catch (Exception ex) {
        }

        // Stays true when main01 is empty or unknown, or when a branch throws before clearing it,
        // so the ticket tab is the default.
        boolean firstFragment = true;

        try {
            if (!main01.isEmpty()) {
                if (main01.equals("booking_list")) {
                    // Selecting the item only changes the icons here; the fragment is added
                    // explicitly just below.
                    navigationView.setSelectedItemId(R.id.navigateToBooking);

                    Fragment bookingsFragment = new BookingsFragment();

                    Bundle args = new Bundle();

                    args.putString("param1", "");
                    args.putString("param2", "");

                    bookingsFragment.setArguments(args);

                    showFragment(bookingsFragment);

                    firstFragment = false;

                } else if (main01.equals("booking_detail")) {
                    // Opens the booking detail over this screen. No tab fragment is added, because
                    // firstFragment becomes false.
                    Intent i = new Intent(MainActivity.this, BookingDetailActivity.class);
                    // main02 must be a decimal integer. An empty or non-numeric id throws here,
                    // the catch below logs it, and the ticket tab is shown instead.
                    i.putExtra("booking01", Integer.parseInt(main02));
                    i.putExtra("booking03", true);
                    startActivity(i);

                    firstFragment = false;

                } else if (main01.equals("attraction_list")) {
                    navigationView.setSelectedItemId(R.id.navigateToAttractionList);

                    Fragment attractionListFragment = new AttractionListFragment();

                    Bundle args = new Bundle();

                    args.putString("param1", "");
                    args.putString("param2", "");

                    attractionListFragment.setArguments(args);

                    showFragment(attractionListFragment);

                    firstFragment = false;

                } else if (main01.equals("ticket_list")) {
                    // Passes the person's id on to the ticket list screen unchanged.
                    Intent i = new Intent(MainActivity.this, TicketListActivity.class);
                    i.putExtra("ticket05", ticket05);
                    startActivity(i);

                    firstFragment = false;

                } else {
                    firstFragment = true;
                }
            }
        } catch (Exception tabex) {
            AppUtils.logWarning("MainActivity", tabex.getMessage());
        }

        if (firstFragment) {
            // Selecting the ticket item while tabsShown is false only updates the icons; the
            // fragment is added explicitly below.
            navigationView.setSelectedItemId(R.id.navigateToTicketHome);

            Fragment ticketHomeFragment = new TicketHomeFragment();

            Bundle args = new Bundle();

            args.putString("param1", "");
            args.putString("param2", "");

            ticketHomeFragment.setArguments(args);

            showFragment(ticketHomeFragment);
        }
        // Set last, so only selections made after onCreate replace the fragment.
        tabsShown = true;
    }

    @Override
    public final void onResume() {
        super.onResume();

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);

        try {
            // An authenticated attractions request doubles as a token check. Only a 401 starts a
            // new login; every other answer and any failure is ignored here.
            ServiceFactory.create(RideService.class).getAttractions()
                    .enqueue(new Callback<AttractionsResponse>() {
                        @Override
                        public final void onResponse(Call<AttractionsResponse> call, Response<AttractionsResponse> response) {
                            // Session expired: log in again with the stored user
                            if (response.code() == 401) {
                                UserModel user = AppSession.instance.user;

                                MainActivity activity = MainActivity.this;

                                PreferenceStore store = new PreferenceStore(activity);

                                // Without a session user, the stored session is cleared and the
                                // TEMPORARY_USER saved in preferences is used as the account.
                                if (user == null) {
                                    store.clearSession(true);
                                    user = store.getStoredObject("TEMPORARY_USER");
                                }

                                LoginRequest request = new LoginRequest();

                                request.setEmail(user.email);
                                request.setPassword(user.password);

                                request.setDeviceId(AppUtils.getAndroidId(activity));

                                request.setFirebaseToken(store.getString("USER_FIREBASE_TOKEN"));

                                // TokenLoginCallback only stores the new tokens; it opens no
                                // screen and does not repeat the attractions request.
                                ServiceFactory.create(TokenService.class).login(request)
                                        .enqueue(new TokenLoginCallback(activity, user));
                            }
                        }

                        @Override
                        public final void onFailure(Call<AttractionsResponse> call, Throwable t) {
                        }
                    });
        } catch (Exception ex) {
        }

        // Runs right away, without waiting for the token check above, so both requests are in
        // flight together.
        loadBookings(this);

        try {

            UserModel user = AppSession.instance.user;
            // Waiting times are requested only for a session user with waitingTimeEnabled. With no
            // user, nothing is requested, stored or broadcast.
            if (user != null && user.waitingTimeEnabled) {
                ServiceFactory.create(WaitingTimeService.class).getWaitingTimes()
                        .enqueue(new Callback<WaitingTimeResponse>() {
                            @Override
                            public final void onResponse(Call<WaitingTimeResponse> call, Response<WaitingTimeResponse> response) {
                                // Gets one entry per returned attraction and is stored as
                                // WAITINGTIME below. It stays empty on any unsuccessful answer.
                                ArrayList<AccessEvent> waitingTimeList = new ArrayList<AccessEvent>();

                                if (response.isSuccessful()) {
                                    WaitingTimeResponse times = response.body();

                                    if (times.isSuccess()) {
                                        if (times.getWaitingTimes() != null) {
                                            if (times != null) {
                                                if (times.getWaitingTimes() != null) {
                                                    List<Attraction> attractions;

                                                    attractions = AppSession.instance.getAttractions();

                                                    for (AttractionWaitingTime b : times.getWaitingTimes()) {
                                                        waitingTimeList.add(new AccessEvent(b.getId(), b.isOpen(),
                                                                b.getMessage(), b.getStandardTime(), b.getExpressTime()));

                                                        try {
                                                            // The updater receives the closed state as the
                                                            // negation of isOpen and is applied to the first
                                                            // cached attraction whose id matches. Attractions
                                                            // missing from the cache are skipped, and an error
                                                            // on one entry is logged without ending the loop.
                                                            AttractionUpdater r = new AttractionUpdater(
                                                                    b.getStandardTime(), b.getExpressTime(), b.getMessage(), !b.isOpen(), b.isLimited());

                                                            attractions
                                                                    .stream()
                                                                    .filter(new IdMatchPredicate(b.getId(), 0))
                                                                    .findFirst()
                                                                    .ifPresent(r);

                                                        } catch (Exception wtex) {
                                                            AppUtils.logError("getWaitingTime", "onResponse: " + wtex.getMessage());
                                                        }
                                                    }

                                                    // The whole list is written back to the session, so
                                                    // later readers of getAttractions see the new times.
                                                    AppSession.instance.setAttractions(attractions);
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    int statusCode = response.code();
                                }

                                try {
                                    // Also runs after an unsuccessful answer: WAITINGTIME then
                                    // holds a list whose accessEvents keeps its default value, and
                                    // listeners still get UPDATE_ATTRACTION_TIMES.
                                    AccessEventList waitingTimes = new AccessEventList();

                                    if (waitingTimeList.size() > 0)
                                        waitingTimes.accessEvents = waitingTimeList;

                                    Context ctx = MainActivity.this.getApplicationContext();
                                    SharedPreferences settings = ctx.getSharedPreferences("GARDALANDEXPRESS", MODE_PRIVATE);

                                    SharedPreferences.Editor editor = settings.edit();

                                    Gson gson = new Gson();

                                    String waitingTimesString = gson.toJson(waitingTimes);

                                    editor.putString("WAITINGTIME", waitingTimesString);

                                    // commit writes synchronously, so the stored JSON is in place
                                    // before the broadcast tells screens to read it.
                                    editor.commit();

                                    Intent wtintent = new Intent("UPDATE_ATTRACTION_TIMES");

                                    lbm.sendBroadcast(wtintent);

                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public final void onFailure(Call<WaitingTimeResponse> call, Throwable t) {
                                AppUtils.logError("getWaitingTime", "onFailure: " + t);
                            }
                        });
            }
        } catch (Exception omex) {
        }

        try {
            // Started on every resume. Starting a service that is already running only delivers
            // another start command to it.
            startService(new Intent(this, ActivityState.class));
        } catch (Exception excp) {
        }
    }

    /**
     * Reloads the session user's bookings into BOOKING and the session, then tells the screens
     * that list them (UPDATE_BOOKING). Runs on every resume and when a booking's topic has news.
     */
    public static void loadBookings(Context context) {
        // Taken from the given context, because this also runs from outside the activity.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);

        String bodyCustomerId = "";

        try {
            try {
                // The customer id is the name-identifier claim of the session token. A token that
                // cannot be decoded is caught and leaves the id empty; a claim without a string
                // value gives null, which the check below also stops.
                JWT jwt = new JWT(AppSession.instance.getToken());

                Claim claim = jwt.getClaim("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/nameidentifier");
                bodyCustomerId = claim.asString();

            } catch (Exception rex) {
            }

            if (bodyCustomerId != null && !bodyCustomerId.isEmpty()) {
                ServiceFactory.create(BookingService.class).getBooking(bodyCustomerId)
                        .enqueue(new Callback<BookingListResponse>() {
                            @Override
                            public final void onResponse(Call<BookingListResponse> call, Response<BookingListResponse> response) {
                                // Starts empty, and any unsuccessful answer still replaces the
                                // session and stored bookings with this empty list.
                                ArrayList<Booking> bookings = new ArrayList<Booking>();

                                if (response.isSuccessful()) {
                                    BookingListResponse bookingsResponse = response.body();

                                    if (bookingsResponse.isSuccess()) {
                                        if (bookingsResponse.getBookings() != null) {
                                            if (bookingsResponse != null) {
                                                if (bookingsResponse.getBookings() != null) {
                                                    for (BookingDto r : bookingsResponse.getBookings()) {
                                                        // BookingMapper turns each server entry into the
                                                        // app's Booking model, keeping the server's order.
                                                        bookings.add(BookingMapper.toBooking(r));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    int statusCode = response.code();
                                }

                                BookingList bookingList = new BookingList();

                                bookingList.bookings = bookings;

                                // The session is set before the broadcast, so screens reloading on
                                // UPDATE_BOOKING read the new list.
                                AppSession.instance.bookings = bookings;

                                try {
                                    Context ctx = context.getApplicationContext();
                                    SharedPreferences settings = ctx.getSharedPreferences("GARDALANDEXPRESS", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = settings.edit();

                                    Gson gson = new Gson();

                                    String bookingsString = gson.toJson(bookingList);

                                    editor.putString("BOOKING", bookingsString);

                                    // A synchronous write, so BOOKING is stored before any
                                    // receiver of the broadcast below reacts.
                                    editor.commit();

                                    Intent bintent = new Intent("UPDATE_BOOKING");

                                    lbm.sendBroadcast(bintent);

                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public final void onFailure(Call<BookingListResponse> call, Throwable t) {
                                // A transport failure is only logged; the session, the stored
                                // bookings and the screens stay as they were.
                                AppUtils.logError("getBooking", "onFailure: " + t);
                            }
                        });
            }
        } catch (Exception otex) {
        }
    }

    /**
     * Sets each of the four items, by position, to its active or plain icon, so the menu order
     * must stay ticket, waiting times, queue, profile. Example: (false, true, false, false) lights
     * only the waiting-times icon, and all false shows every tab inactive.
     */
    public final void updateNavIcons(boolean ticketHome, boolean attractionList, boolean booking, boolean userProfile) {
        if (ticketHome) {
            navigationView.getMenu().getItem(0).setIcon(R.drawable.icon_nav_active_ticket);

        } else {
            navigationView.getMenu().getItem(0).setIcon(R.drawable.icon_nav_ticket);
        }

        if (attractionList) {
            navigationView.getMenu().getItem(1).setIcon(R.drawable.icon_nav_active_time);

        } else {
            navigationView.getMenu().getItem(1).setIcon(R.drawable.icon_nav_time);
        }

        if (booking) {
            navigationView.getMenu().getItem(2).setIcon(R.drawable.icon_nav_active_queue);

        } else {
            navigationView.getMenu().getItem(2).setIcon(R.drawable.icon_nav_queue);
        }

        if (userProfile) {
            navigationView.getMenu().getItem(3).setIcon(R.drawable.icon_nav_active_profile);

        } else {
            navigationView.getMenu().getItem(3).setIcon(R.drawable.icon_nav_profile);
        }
    }

    /**
     * A tab was picked: its screen replaces the container and the icons follow the selection.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        updateNavIcons(id == R.id.navigateToTicketHome, id == R.id.navigateToAttractionList,
                id == R.id.navigateToBooking, id == R.id.navigateToProfile);
        // During onCreate this is false, so onCreate's own selections change only the icons.
        // onCreate then adds the fragment itself, or none when it opened another screen.
        if (tabsShown) {
            Fragment fragment;
            if (id == R.id.navigateToAttractionList) {
                fragment = new AttractionListFragment();
            } else if (id == R.id.navigateToBooking) {
                fragment = new BookingsFragment();
            } else if (id == R.id.navigateToProfile) {
                fragment = new ProfileFragment();
            } else {
                // Any other id, navigateToTicketHome included, falls back to the ticket home.
                fragment = new TicketHomeFragment();
            }
            Bundle args = new Bundle();
            args.putString("param1", "");
            args.putString("param2", "");
            fragment.setArguments(args);
            showFragment(fragment);
        }
        // Returning true lets the bar show the item as selected.
        return true;
    }

    /**
     * The empty body means back does nothing on the main screen.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cleared only while it still points here, so a newer main screen created before this one
        // is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }
}
