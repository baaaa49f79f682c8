package com.jallazo.gardalandexpress;

import backend.BackendServer;
import io.moquette.broker.Server;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command's main(): boots the app under Robolectric (the host here) the way Android would,
 * with the backend stand-in and an MQTT broker (wss, self-signed certificate) on this machine.
 * Run: mvn -q test-compile exec:exec   (add -Dapp.consent=true to start with the privacy terms
 * already accepted, as on a second start).
 */
public final class AppLauncher {
    public static void main(String[] args) throws Exception {
        try {
            Class.forName("com.jallazo.gardalandexpress.ui.SplashActivity");
        } catch (ClassNotFoundException e) {
            System.out.println("The launcher activity (ui.SplashActivity) is not built yet: nothing to start.");
            System.exit(1);
        }
        BackendServer backend = BackendServer.start(0);
        Server broker = startBroker(Files.createTempDirectory("mqtt").toFile());
        System.setProperty("backend.url", backend.url());
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        broker.stopServer();
        backend.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Moquette on a free loopback port, TLS WebSocket only, with a certificate made here; sets
     * mqtt.url and the trust store to it.
     */
    public static Server startBroker(File dir) throws Exception {
        File store = new File(dir, "broker.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                "-genkeypair", "-alias", "broker", "-keyalg", "RSA", "-dname", "CN=127.0.0.1",
                "-ext", "SAN=ip:127.0.0.1", "-validity", "1", "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", "secret").redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        if (keytool.waitFor() != 0) throw new IllegalStateException("keytool failed");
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
        config.setProperty("data_path", dir.getPath());
        config.setProperty("telemetry_enabled", "false");
        Server broker = new Server();
        broker.startServer(config);
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "secret");
        System.setProperty("mqtt.url", "wss://127.0.0.1:" + port + "/mqtt");
        return broker;
    }

    /**
     * The topic filters that the broker's clients subscribe to, each given once the broker holds
     * the subscription: a message published after that reaches the subscriber (one published while
     * the broker takes the subscription may not, retained or not).
     */
    public static BlockingQueue<String> subscriptions(Server broker) {
        BlockingQueue<String> topics = new LinkedBlockingQueue<>();
        broker.addInterceptHandler(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "subscriptions";
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage message) {
                topics.add(message.getTopicFilter());
            }
        });
        return topics;
    }
}
