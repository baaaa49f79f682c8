/*
 * Starts an MQTT broker in a temporary folder and lets the ActivityState service subscribe to an
 * order topic through the app's TopicClient. It then publishes on that topic from a separate
 * client and waits for the app's UPDATE_ORDER local broadcast. Static app state and trust-store
 * properties are reset in the finally block so later tests run without them.
 */
package app.service;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jallazo.gardalandexpress.AppLauncher;
import com.jallazo.gardalandexpress.BackendTestBase;
import com.jallazo.gardalandexpress.ui.MainActivity;

import io.moquette.broker.Server;

import java.util.concurrent.BlockingQueue;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityStateTest extends BackendTestBase {
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void navigateFollowsTheOrderTopicOverMqttAndItsMessageReloadsTheTicketList() throws Exception {
        // The returned queue receives the topics subscribed on this broker, which poll() reads
        // below.
        Server broker = AppLauncher.startBroker(tmp.getRoot());
        BlockingQueue<String> topics = AppLauncher.subscriptions(broker);
        try {
            Application app = RuntimeEnvironment.getApplication();
            boolean[] reload = {false};
            LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    reload[0] = true;
                }
            }, new IntentFilter("UPDATE_ORDER"));
            // Installed in the static field before the service is built, and cleared in finally so
            // no other test sees it.
            MainActivity.topicClient = new TopicClient(app);
            ActivityState state = Robolectric.buildService(ActivityState.class).create().get();
            // Creating the service registers it in MainActivity.activityState.
            assertSame(state, MainActivity.activityState);

            state.navigate("gardalandexpress/order/PARK_SHT_1");
            // poll returns null after 30 seconds without a subscription, which fails the assert
            // instead of hanging.
            assertEquals("gardalandexpress/order/PARK_SHT_1", topics.poll(30, SECONDS));
            MqttClient backend = new MqttClient(System.getProperty("mqtt.url"), "backend", new MemoryPersistence());
            backend.connect();
            // QoS 1 and not retained, so only a client already subscribed receives it.
            backend.publish("gardalandexpress/order/PARK_SHT_1", "paid".getBytes(UTF_8), 1, false);
            waitUntil(() -> reload[0]);
            backend.disconnect();
        } finally {
            MainActivity.topicClient = null;
            broker.stopServer();
            // These properties are JVM-wide, so they are removed to keep them out of later tests.
            System.clearProperty("javax.net.ssl.trustStore");
            System.clearProperty("javax.net.ssl.trustStorePassword");
        }
    }
}
