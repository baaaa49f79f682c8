/*
 * Gives the job tests a logged-in visitor built through the app's own code. freshPark restarts the
 * backend before each test so that each test starts from seed data. visit resets AppSession and
 * the preferences, logs in, saves the user, and runs the app's translation, attraction and
 * waiting-time callbacks on real responses. addTickets adds tickets and syncs them into storage.
 * answer and load enqueue a call and run the main looper through waitUntil until its callback has
 * run. Screens from open are torn down after each test, and started searches the intents an
 * activity has started.
 */
package com.jallazo.gardalandexpress;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.jallazo.gardalandexpress.api.RideService;
import com.jallazo.gardalandexpress.api.SubscriptionService;
import com.jallazo.gardalandexpress.api.TokenService;
import com.jallazo.gardalandexpress.api.TranslationService;
import com.jallazo.gardalandexpress.api.WaitingTimeService;
import com.jallazo.gardalandexpress.dto.subscription.SubscriptionAddRequest;
import com.jallazo.gardalandexpress.dto.subscription.SubscriptionResponse;
import com.jallazo.gardalandexpress.dto.token.LoginRequest;
import com.jallazo.gardalandexpress.dto.token.LoginResponse;
import com.jallazo.gardalandexpress.models.UserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.booking.AppUtils;
import app.booking.BookingStore;
import app.callbacks.AttractionsCallback;
import app.callbacks.TranslationsCallback;
import app.callbacks.WaitingTimeCallback;
import core.AppSession;
import network.ApiCallback;
import network.ServiceFactory;
import retrofit2.Call;
import retrofit2.Callback;

import static org.robolectric.Shadows.shadowOf;

/**
 * A visitor's session as the app builds it: logged in through the backend stand-in, with the
 * translations, attractions and waiting times of the app's own loaders and the visitor's tickets.
 */
public abstract class ParkVisitTestBase extends BackendTestBase {

    /**
     * Static because open is static; closeScreens empties it after every test.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Opens a screen as the system would; it is closed after the test. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass makes the intent target this screen whatever component it held before.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent.setClass(context(), screen)).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Each test starts from the seed data. */
    @Before
    public void freshPark() throws Exception {
        // The restart takes a new free port, and startBackend points backend.url at it.
        backend.stop();
        startBackend();
    }

    @After
    public void closeScreens() {
        // Runs the remaining lifecycle in the system's order for every screen opened during the
        // test.
        for (ActivityController<?> controller : screens) controller.pause().stop().destroy();
        screens.clear();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static <T> T answer(Call<T> call) {
        AtomicReference<T> got = new AtomicReference<>();
        // Only a non-null body ends the wait, so a response without a body makes waitUntil fail
        // after 30 s.
        call.enqueue((ApiCallback<T>) r -> got.set(r.body));
        waitUntil(() -> got.get() != null);
        return got.get();
    }

    private static <T> void load(Call<T> call, Callback<T> loader) {
        // A one-element array so the anonymous callback can change a value the lambda reads.
        boolean[] done = {false};
        call.enqueue(new Callback<T>() {
            // done is set after the loader has run, so its effects are in place when load returns.
            // A failure also ends the wait.
            public void onResponse(Call<T> c, retrofit2.Response<T> r) { loader.onResponse(c, r); done[0] = true; }
            public void onFailure(Call<T> c, Throwable t) { loader.onFailure(c, t); done[0] = true; }
        });
        waitUntil(() -> done[0]);
    }

    /** Logs in (English texts) and loads the park data. */
    protected static void visit(String email, String password) {
        AppSession session = AppSession.instance;
        session.language = "en-US";
        session.translations = null;
        session.user = null;
        session.subscriptions = new java.util.ArrayList<>();
        session.bookings = new java.util.ArrayList<>();
        // Removes stored values from earlier tests before the login stores this user.
        context().getSharedPreferences("GARDALANDEXPRESS", 0).edit().clear().commit();
        LoginRequest login = new LoginRequest();
        login.setEmail(email);
        login.setPassword(password);
        LoginResponse logged = answer(ServiceFactory.create(TokenService.class).login(login));
        UserModel user = new UserModel();
        user.email = email;
        user.password = password;
        // The session token is the access token from the login response.
        user.token = logged.getData().getAccessToken();
        AppUtils.saveUser(context(), user);
        load(ServiceFactory.create(TranslationService.class).getTranslations(), new TranslationsCallback(context()));
        load(ServiceFactory.create(RideService.class).getAttractions(), new AttractionsCallback(context()));
        load(ServiceFactory.create(WaitingTimeService.class).getWaitingTimes(), new WaitingTimeCallback(context()));
    }

    /** Adds the tickets to the visitor's account and stores them as the app does. */
    protected static void addTickets(String... mediaCodes) {
        // Only the last add's response reaches syncSubscriptions; with no codes, that is null.
        SubscriptionResponse all = null;
        for (String code : mediaCodes) {
            SubscriptionAddRequest add = new SubscriptionAddRequest();
            add.setMediaCode(code);
            all = answer(ServiceFactory.create(SubscriptionService.class).add(add));
        }
        BookingStore.syncSubscriptions(context(), all);
    }

    /** The activity the app started last, of the given class (fails when there is none). */
    protected static Intent started(Activity from, Class<?> screen) {
        Intent intent;
        List<Intent> others = new ArrayList<>();
        // Each call dequeues an intent. Non-matching ones, including intents without a component,
        // are consumed and listed in the error, and the first match ends the search.
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) return intent;
            others.add(intent);
        }
        throw new AssertionError(screen.getSimpleName() + " not started, but " + others);
    }
}
