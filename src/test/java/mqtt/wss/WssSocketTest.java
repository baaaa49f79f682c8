package mqtt.wss;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.moquette.broker.Server;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Properties;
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
        File store = new File(tmp.getRoot(), "broker.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                "-genkeypair", "-alias", "broker", "-keyalg", "RSA", "-dname", "CN=127.0.0.1",
                "-ext", "SAN=ip:127.0.0.1", "-validity", "1", "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", "secret").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        int port;
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", "disabled");
        config.setProperty("secure_websocket_port", String.valueOf(port));
        config.setProperty("jks_path", store.getPath());
        config.setProperty("key_store_type", "pkcs12");
        config.setProperty("key_store_password", "secret");
        config.setProperty("key_manager_password", "secret");
        config.setProperty("allow_anonymous", "true");
        config.setProperty("persistence_enabled", "false");
        config.setProperty("data_path", tmp.getRoot().getPath());
        config.setProperty("telemetry_enabled", "false");
        Server broker = new Server();
        broker.startServer(config);
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "secret");
        try {
            String uri = "wss://127.0.0.1:" + port + "/mqtt";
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
            broker.stopServer();
        }
    }
}
