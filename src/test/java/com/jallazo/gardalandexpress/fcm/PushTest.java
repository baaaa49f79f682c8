/*
 * Feeds MyFirebaseMessagingService RemoteMessages built from Bundles, the form firebase-messaging
 * delivers. The tests check that data messages start MainActivity with main01 and main02 chosen by
 * type, and that an order message reloads and stores the subscriptions. They also check that
 * notifications are posted only once POST_NOTIFICATIONS is granted, with a tap intent depending on
 * type, and that a new token is saved. started waits on the main looper, since an activity may
 * start only after a network callback. The fields are per instance, so every test gets a new
 * service.
 */
package com.jallazo.gardalandexpress.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.jallazo.gardalandexpress.BackendTestBase;
import com.jallazo.gardalandexpress.api.TokenService;
import com.jallazo.gardalandexpress.dto.token.LoginRequest;
import com.jallazo.gardalandexpress.models.UserModel;
import com.jallazo.gardalandexpress.ui.MainActivity;

import core.AppSession;
import network.ServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push messages (job 24) delivered to the service as firebase-messaging does: a RemoteMessage from a Bundle. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends BackendTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

    /**
     * Arguments are key/value pairs; an odd count throws ArrayIndexOutOfBoundsException on the
     * last key.
     */
    private static RemoteMessage message(String... keysAndValues) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "/topics/park");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new RemoteMessage(bundle);
    }

    private Intent started() {
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent that getNextStartedActivity
        // dequeues.
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void aBookingDataMessageOpensTheMainScreenOnTheBookingOrTheQueues() {
        // Each row holds the type, the expected main01 and the expected main02. For example, type
        // "0" with bookingId "5" opens booking_detail with main02 "5", while types "1" and "2"
        // open booking_list with no main02 extra (null).
        String[][] cases = {{"0", "booking_detail", "5"}, {"1", "booking_list", null}, {"2", "booking_list", null}};
        for (String[] c : cases) {
            service.onMessageReceived(message("type", c[0], "bookingId", "5"));
            Intent intent = started();
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            // The type is the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], intent.getStringExtra("main01"));
            assertEquals(c[0], c[2], intent.getStringExtra("main02"));
        }
    }

    @Test
    public void anOrderMessageReloadsTheSubscriptionsAndOpensTheTicketList() throws Exception {
        LoginRequest login = new LoginRequest();
        login.setEmail("anna@example.com");
        login.setPassword("Anna#2024");
        AppSession.instance.user = new UserModel();
        // execute runs the login synchronously, so the token is set before the message is handled.
        AppSession.instance.user.token = ServiceFactory.create(TokenService.class).login(login).execute().body().getData().getToken();

        service.onMessageReceived(message("orderId", "PARK_SHT_1"));
        Intent intent = started();
        assertEquals("ticket_list", intent.getStringExtra("main01"));
        // Requires more than two stored characters, which the empty default never meets.
        assertTrue(app.getSharedPreferences("GARDALANDEXPRESS", 0).getString("SUBSCRIPTIONS", "").length() > 2);
    }

    @Test
    public void aNotificationIsPostedOnlyWithPermissionAndItsTapOpensTheScreenOfItsType() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        service.onMessageReceived(message("gcm.n.e", "1", "gcm.n.title", "Express", "gcm.n.body", "Your turn"));
        // Without the permission, nothing is posted.
        assertEquals(0, shadowOf(manager).size());

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Type "3" maps to ticket_list here, unlike the data-message cases.
        String[][] cases = {{"0", "booking_detail"}, {"1", "booking_list"}, {"2", "booking_list"}, {"3", "ticket_list"}};
        for (String[] c : cases) {
            // Clearing first makes get(0) this case's notification.
            manager.cancelAll();
            service.onMessageReceived(message("gcm.n.e", "1", "gcm.n.title", "Express", "gcm.n.body", "Your turn", "type", c[0], "bookingId", "9"));
            // Discards intents this message started, so none is left for later tests.
            shadowOf(app).clearNextStartedActivities();
            Notification posted = shadowOf(manager).getAllNotifications().get(0);
            assertEquals("fcm_gardaland_channel", posted.getChannelId());
            assertEquals("Express", shadowOf(posted).getContentTitle().toString());
            // The tap target is the PendingIntent's saved intent, whose main01 depends on the
            // type.
            assertEquals(c[0], c[1], shadowOf(posted.contentIntent).getSavedIntent().getStringExtra("main01"));
        }
    }

    @Test
    public void aNewTokenIsStored() {
        service.onNewToken("token-1");
        // The token is stored under USER_FIREBASE_TOKEN in the app's preferences.
        assertEquals("token-1", app.getSharedPreferences("GARDALANDEXPRESS", 0).getString("USER_FIREBASE_TOKEN", ""));
    }
}
