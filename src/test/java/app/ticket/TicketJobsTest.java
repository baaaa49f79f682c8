package app.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.auth0.android.jwt.JWT;
import com.google.zxing.client.android.Intents;
import com.jallazo.gardalandexpress.BackendTestBase;
import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.api.SubscriptionService;
import com.jallazo.gardalandexpress.api.TokenService;
import com.jallazo.gardalandexpress.api.TranslationService;
import com.jallazo.gardalandexpress.api.UserService;
import com.jallazo.gardalandexpress.dto.subscription.CustomerNameUpdate;
import com.jallazo.gardalandexpress.dto.subscription.SubscriptionAddRequest;
import com.jallazo.gardalandexpress.dto.token.LoginRequest;
import com.jallazo.gardalandexpress.dto.user.UserRegistrationRequest;
import com.jallazo.gardalandexpress.models.UserModel;
import com.jallazo.gardalandexpress.ui.CaptureActivityPortrait;
import com.jallazo.gardalandexpress.ui.ticket.TicketAddActivity;
import com.jallazo.gardalandexpress.ui.ticket.TicketAssociateToCustomerActivity;

import app.booking.BookingStore;
import backend.BackendServer;
import app.callbacks.TranslationsCallback;
import core.AppSession;
import network.ApiCallback;
import network.ApiResponse;
import network.ServiceFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TicketJobsTest extends BackendTestBase {

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE);
    }

    public static <T> T answer(retrofit2.Call<T> call) {
        AtomicReference<ApiResponse<T>> got = new AtomicReference<>();
        call.enqueue((ApiCallback<T>) got::set);
        waitUntil(() -> got.get() != null);
        return got.get().body;
    }

    public static String userId() {
        return new JWT(AppSession.instance.getToken()).getClaim(BackendServer.CLAIM_USER_ID).asString();
    }

    /** A new device account, as the app makes on its first start, logged in; English texts loaded. */
    public static void signIn() {
        String email = UUID.randomUUID() + "@devices.example";
        UserRegistrationRequest registration = new UserRegistrationRequest();
        registration.setEmail(email);
        registration.setPassword("Ab1#device");
        answer(ServiceFactory.create(UserService.class).registration(registration));
        signIn(email, "Ab1#device");
    }

    public static void signIn(String email, String password) {
        AppSession session = AppSession.instance;
        session.language = "en-US";
        session.translations = null;
        session.subscriptions = new ArrayList<>();
        session.bookings = new ArrayList<>();
        session.user = null;
        LoginRequest login = new LoginRequest();
        login.setEmail(email);
        login.setPassword(password);
        UserModel user = new UserModel();
        user.email = email;
        user.password = password;
        user.token = answer(ServiceFactory.create(TokenService.class).login(login)).getData().getToken();
        session.user = user;
        ServiceFactory.create(TranslationService.class).getTranslations().enqueue(new TranslationsCallback(RuntimeEnvironment.getApplication()));
        waitUntil(() -> !prefs().getString("TRANSLATIONS", "").isEmpty());
    }

    /** Tickets added to the account (and named) on the backend, as another phone would. */
    public static void own(String name, String... codes) {
        for (String code : codes) {
            SubscriptionAddRequest add = new SubscriptionAddRequest();
            add.setMediaCode(code);
            add.setUserId(userId());
            assertTrue(answer(ServiceFactory.create(SubscriptionService.class).add(add)).isSuccess());
        }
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
        BookingStore.syncSubscriptions(RuntimeEnvironment.getApplication(),
                answer(ServiceFactory.create(SubscriptionService.class).getSubscriptions(userId())));
    }

    public static String customerOf(String code) {
        return BookingStore.findSubscriptionByMediaCode(code).getCustomerId();
    }

    /** Answers the scan the activity started: the capture screen returns these contents. */
    public static void scan(Activity activity, String contents) {
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivityPortrait.class.getName(), capture.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, contents));
    }

    public static Intent nextStarted(Activity activity) {
        AtomicReference<Intent> next = new AtomicReference<>();
        waitUntil(() -> next.get() != null || next.compareAndSet(null, shadowOf(activity).getNextStartedActivity()) && next.get() != null);
        return next.get();
    }

    public static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    @Test
    public void scannedTicketIsAddedAndItsPersonAsked() {
        signIn();
        TicketAddActivity add = Robolectric.buildActivity(TicketAddActivity.class).setup().get();
        add.findViewById(R.id.btnScan).performClick();
        scan(add, "DAY0000001");
        Intent next = nextStarted(add);
        assertEquals(TicketAssociateToCustomerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("DAY0000001", next.getStringExtra("ticket02"));
        assertTrue(prefs().getString("SUBSCRIPTIONS", "").contains("DAY0000001"));
    }
}
