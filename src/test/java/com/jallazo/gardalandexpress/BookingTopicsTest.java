/*
 * Checks the MQTT path on a real TLS WebSocket broker. The test records subscriptions through the
 * broker's intercept queue, logs in, adds a ticket, opens the booking list and joins through the
 * booking screen. It expects the app to subscribe to that booking's topic. It then changes the
 * booking on the backend, publishes on the topic as the backend would, and waits for the app's
 * reloaded bookings to show the change. The finally block undoes the static and JVM-wide state
 * that startBroker and the app set.
 */
package com.jallazo.gardalandexpress;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.jallazo.gardalandexpress.api.BookingService;
import com.jallazo.gardalandexpress.ui.MainActivity;
import com.jallazo.gardalandexpress.ui.booking.QueueJobsTest;

import core.AppSession;
import io.moquette.broker.Server;
import network.ServiceFactory;

import java.util.concurrent.BlockingQueue;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job: a new booking's topic is followed over MQTT (the project's wss transport) on a real broker,
 * and news on it reloads the bookings.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingTopicsTest extends ParkVisitTestBase {

    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aNewBookingsTopicIsFollowedAndItsNewsReloadTheBookings() throws Exception {
        Server broker = AppLauncher.startBroker(tmp.getRoot());
        BlockingQueue<String> topics = AppLauncher.subscriptions(broker);
        // The client is static, so it is cleared before and after the test so that no client
        // carries over from another test.
        MainActivity.topicClient = null;
        try {
            visit("anna@example.com", "Anna#2024");
            addTickets("SSN0000001");
            open(MainActivity.class, new Intent().putExtra("main01", "booking_list"));
            QueueJobsTest.join(QueueJobsTest.bookingScreen(2), "SSN0000001");
            waitUntil(() -> AppSession.instance.bookings.size() == 1);
            String topic = "gardalandexpress/booking/" + AppSession.instance.bookings.get(0).getId();
            // Waits up to 30 s; a timeout yields null and fails. Once the topic arrives the broker
            // holds the subscription, so the later publish reaches the app.
            assertEquals(topic, topics.poll(30, SECONDS));

            // the booking changes on the backend (left at the gate), which tells its topic
            QueueJobsTest.leave(answer(ServiceFactory.create(BookingService.class).getBooking("u-anna")).getBookings().get(0));
            MqttClient backendSide = new MqttClient(System.getProperty("mqtt.url"), "backend", new MemoryPersistence());
            backendSide.connect();
            // QoS 1 and retained, so the broker keeps the message on the topic.
            backendSide.publish(topic, "{}".getBytes(), 1, true);
            backendSide.disconnect();
            // Passes only after the app has reloaded the booking with the status the backend now
            // reports.
            waitUntil(() -> AppSession.instance.bookings.get(0).getStatus() == 4);
        } finally {
            MainActivity.topicClient = null;
            broker.stopServer();
            // These properties are JVM-wide and would otherwise point later tests at a stopped
            // broker and its trust store.
            System.clearProperty("mqtt.url");
            System.clearProperty("javax.net.ssl.trustStore");
            System.clearProperty("javax.net.ssl.trustStorePassword");
        }
    }
}
