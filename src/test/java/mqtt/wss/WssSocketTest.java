package mqtt.wss;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.jallazo.gardalandexpress.AppLauncher;
import io.moquette.broker.Server;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.internal.NetworkModule;
import org.eclipse.paho.client.mqttv3.internal.NetworkModuleService;
import org.eclipse.paho.client.mqttv3.internal.TCPNetworkModule;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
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

    private Server broker;

    @Before
    public void startBroker() throws Exception {
        broker = AppLauncher.startBroker(tmp.getRoot());
    }

    @After
    public void stopBroker() {
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        System.clearProperty("mqtt.url");
        broker.stopServer();
    }

    @Test
    public void subscribesPublishesAndReceivesOverWss() throws Exception {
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
    }

    /** A loaded server answers the upgrade late: more than the receiver's 1 s read timeout. */
    @Test
    public void anUpgradeAnsweredAfterASecondStillConnects() throws Exception {
        try (ServerSocket server = tlsServer()) {
            new Thread(() -> {
                try (Socket peer = server.accept()) {
                    BufferedReader request = upgrade(peer, 1500);
                    while (request.read() != -1) {
                        // until the client closes
                    }
                } catch (Exception ignored) {
                }
            }).start();
            NetworkModule socket = NetworkModuleService.createInstance(
                    "wss://127.0.0.1:" + server.getLocalPort() + "/mqtt", new MqttConnectOptions(), "t");
            socket.start();
            socket.stop();
        }
    }

    /** The connection broke (nothing more can be written): stop still ends the reader and closes the socket. */
    @Test
    public void stopAfterTheConnectionBrokeStillClosesTheSocket() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        try (ServerSocket server = tlsServer()) {
            new Thread(() -> {
                try (Socket peer = server.accept()) {
                    upgrade(peer, 0);
                    done.await();
                } catch (Exception ignored) {
                }
            }).start();
            WssSocket socket = (WssSocket) NetworkModuleService.createInstance(
                    "wss://127.0.0.1:" + server.getLocalPort() + "/mqtt", new MqttConnectOptions(), "t");
            socket.start();
            Field field = TCPNetworkModule.class.getDeclaredField("socket");
            field.setAccessible(true);
            Socket connection = (Socket) field.get(socket);
            connection.shutdownOutput();
            assertThrows(IOException.class, socket::stop);
            assertFalse(socket.receiver.running);
            assertTrue(connection.isClosed());
        } finally {
            done.countDown();
        }
    }

    /** A TLS server on this machine with the broker's own store, which startBroker made and set as the trust store. */
    private static ServerSocket tlsServer() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        return tls.getServerSocketFactory().createServerSocket(0, 1, InetAddress.getLoopbackAddress());
    }

    /** Reads the WebSocket upgrade request and accepts it after the delay; returns the reader of the connection. */
    private static BufferedReader upgrade(Socket peer, long delayMillis) throws Exception {
        BufferedReader request = new BufferedReader(new InputStreamReader(peer.getInputStream(), UTF_8));
        String key = null;
        for (String line = request.readLine(); !line.isEmpty(); line = request.readLine()) {
            if (line.startsWith("Sec-WebSocket-Key: ")) {
                key = line.substring(19);
            }
        }
        Thread.sleep(delayMillis);
        String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(UTF_8)));
        peer.getOutputStream().write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\n"
                + "Connection: Upgrade\r\nSec-WebSocket-Protocol: mqtt\r\nSec-WebSocket-Accept: "
                + accept + "\r\n\r\n").getBytes(UTF_8));
        return request;
    }
}
