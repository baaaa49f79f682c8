/*
 * Handles Firebase Cloud Messaging events for the app. A data payload either opens MainActivity at
 * once, with "main01"/"main02" extras chosen from "type", or, when it carries "orderId", reads the
 * user id from the session JWT. In that case it fetches subscriptions asynchronously, syncs them
 * into BookingStore and opens the ticket list. A notification payload is then turned into a system
 * notification whose tap intent uses the same type codes, posted on channel
 * "fcm_gardaland_channel". onNewToken saves the refreshed push token in private shared
 * preferences.
 */
package com.jallazo.gardalandexpress.fcm;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.auth0.android.jwt.JWT;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.api.SubscriptionService;
import com.jallazo.gardalandexpress.dto.subscription.SubscriptionResponse;
import com.jallazo.gardalandexpress.ui.MainActivity;

import app.booking.AppUtils;
import app.booking.BookingStore;

import java.util.Map;
import java.util.Random;

import androidx.core.app.NotificationCompat;

import androidx.core.content.ContextCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import network.ServiceFactory;

import core.AppSession;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public static final int DEFAULT_ID = 0;

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        AppUtils.logDebug("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

        // The three values start empty so the notification branch below can test eventType even
        // when there is no data payload. After data.get they may also be null, and the
        // "0".equals(...) style checks handle both without throwing.
        String eventType = "";
        String bookingId = "";
        String orderId = "";

        Map<String, String> data = remoteMessage.getData();
        // With an empty data map, routing is skipped entirely and only the notification part below
        // runs.
        if (data.size() > 0) {
            AppUtils.logDebug("MyFirebaseMsgService", "Message data payload: " + data);

            eventType = data.get("type");
            bookingId = data.get("bookingId");
            //ordine
            orderId = data.get("orderId");

            // Without an orderId the activity opens straight away. Type "0" opens the detail of
            // bookingId, and any other or missing type opens the booking list.
            if (orderId == null) {
                try {
                    Intent intent = new Intent(this, MainActivity.class);
                    if ("0".equals(eventType)) {
                        intent.putExtra("main01", "booking_detail");
                        intent.putExtra("main02", bookingId);
                    } else {
                        intent.putExtra("main01", "booking_list");
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // NEW_TASK is required because startActivity is called from a Service context
                    // rather than an Activity. Without it, Android throws and the catch below
                    // absorbs it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception error) {
                    // Any failure to launch ends here, and execution continues to the notification
                    // branch.
                    error.getMessage();
                }
            } else {
                try {
                    // userId stays empty when the token can't be parsed, so the check below skips
                    // the network request.
                    String userId = "";
                    try {
                        JWT jwt = new JWT(AppSession.instance.getToken());
                        // The user id is taken from the token's nameidentifier claim. asString()
                        // gives null when the claim is missing, which is why the next check tests
                        // for null as well as empty.
                        userId = jwt.getClaim("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/nameidentifier").asString();
                    } catch (Exception error) {
                        // no readable token: subscriptions are not fetched
                    }
                    if (userId != null && !userId.isEmpty()) {
                        // enqueue runs the call in the background and returns at once, so the
                        // notification below is usually shown before onResponse runs.
                        ServiceFactory.create(SubscriptionService.class).getSubscriptions(userId).enqueue(new Callback<SubscriptionResponse>() {
                            @Override
                            public final void onResponse(Call<SubscriptionResponse> call, Response<SubscriptionResponse> responseData) {
                                // Only an HTTP success whose body reports isSuccess() and carries
                                // a non-null subscription list leads to the sync and navigation.
                                // Every other outcome ends silently.
                                if (responseData.isSuccessful()) {
                                    SubscriptionResponse subs = responseData.body();
                                    if (subs.isSuccess()) {
                                        if (subs.getSubscriptions() == null) {
                                            return;
                                        }

                                        Context context = getApplicationContext();
                                        // The store is updated before the ticket list activity is
                                        // started.
                                        BookingStore.syncSubscriptions(context, subs);

                                        Intent appIntent = new Intent(getApplicationContext(), MainActivity.class);
                                        appIntent.putExtra("main01", "ticket_list");
                                        appIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(appIntent);
                                    }
                                }
                            }

                            // Network errors are dropped; there is no retry and no user feedback.
                            @Override
                            public final void onFailure(Call<SubscriptionResponse> call, Throwable error) {
                            }
                        });
                    }

                } catch (Exception error) {
                }

            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            AppUtils.logDebug("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());

            String title = remoteMessage.getNotification().getTitle();
            String body = remoteMessage.getNotification().getBody();

            // The tap target is mapped again from eventType: "0" goes to booking detail with
            // bookingId, "1" and "2" go to the booking list, and "3" goes to the ticket list. Any
            // other value leaves "main01" unset.
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if ("0".equals(eventType)) {
                intent.putExtra("main01", "booking_detail");
                intent.putExtra("main02", bookingId);
            }

            if ("1".equals(eventType)) {
                intent.putExtra("main01", "booking_list");
            }
            if ("3".equals(eventType)) {
                intent.putExtra("main01", "ticket_list");
            }

            if ("2".equals(eventType)) {
                intent.putExtra("main01", "booking_list");
            }

            Random rand = new Random();
            // nextInt(89999) yields 0..89998, so the request code falls in 10000..99998. A fresh
            // request code matters because, with only FLAG_IMMUTABLE, getActivity would otherwise
            // return an earlier PendingIntent for the same component, along with its old extras.
            int ids = rand.nextInt(89999) + 10000;
            // FLAG_IMMUTABLE is mandatory when targeting Android 12 (API 31) and above.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, ids, intent, PendingIntent.FLAG_IMMUTABLE);

            final Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // The channel id here must match the one created below, or the notification is not
            // shown on Android 8+.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "fcm_gardaland_channel");
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(body);
            notificationBuilder.setAutoCancel(true);
            // audio attributes for the notification sound
            notificationBuilder.setSound(defaultSoundUri);
            notificationBuilder.setContentIntent(pendingIntent);

            int ver = Build.VERSION.SDK_INT;
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setColor(32768);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // Since android Oreo notification channel is needed.
            if (ver >= Build.VERSION_CODES.O) {
                // Recreating an existing channel only updates its name, so calling this on every
                // message keeps a single channel.
                NotificationChannel channel = new NotificationChannel("fcm_gardaland_channel",
                        "ThemeParkQueue",
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }

            // If the permission is not granted, the built notification is simply not posted.
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)==PackageManager.PERMISSION_GRANTED) {
                rand = new Random();
                // The id is drawn separately from the request code, in the same 10000..99998
                // range. Different ids keep each notification alongside earlier ones, while a
                // repeated id replaces the notification already shown with it.
                ids = rand.nextInt(89999) + 10000;
                notificationManager.notify(ids, notificationBuilder.build());
            }
        }
    }

    @Override
    public final void onNewToken(String token) {
        AppUtils.logDebug("MyFirebaseMsgService", "Refreshed token");
        // The token goes to the "GARDALANDEXPRESS" preferences under "USER_FIREBASE_TOKEN".
        // commit() writes synchronously on this thread, unlike apply().
        SharedPreferences shared = getApplicationContext().getSharedPreferences("GARDALANDEXPRESS", MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString("USER_FIREBASE_TOKEN", token);
        editor.commit();

    }
}
