package mqtt.wss;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jallazo.gardalandexpress.AppLauncher;
import io.moquette.broker.Server;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.internal.NetworkModuleService;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * MQTT over TLS WebSocket: a paho client given a wss:// URI talks through WssSocket to a Moquette
 * broker on a free loopback port, with a self-signed certificate made here and trusted through
 * the javax.net.ssl.trustStore settings.
 */
public class WssSocketTest {

    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void subscribesPublishesAndReceivesOverWss() throws Exception {
        Server broker = AppLauncher.startBroker(tmp.getRoot());
        try {
            String uri = System.getProperty("mqtt.url");
            MqttConnectOptions options = new MqttConnectOptions();
            // paho's ServiceLoader picks this factory for wss:// (it lists its own after ours)
            assertTrue(NetworkModuleService.createInstance(uri, options, "t") instanceof WssSocket);

            MqttClient client = new MqttClient(uri, "waits", new MemoryPersistence());
            client.connect(options);
            BlockingQueue<String> received = new LinkedBlockingQueue<>();
            client.subscribe("park/waits", 1, (topic, message) ->
                    received.add(topic + "=" + new String(message.getPayload(), UTF_8)));
            client.publish("park/waits", "15".getBytes(UTF_8), 1, false);
            assertEquals("park/waits=15", received.poll(10, SECONDS));
            client.disconnect();
            client.close();
        } finally {
            System.clearProperty("javax.net.ssl.trustStore");
            System.clearProperty("javax.net.ssl.trustStorePassword");
            System.clearProperty("mqtt.url");
            broker.stopServer();
        }
    }
}
