package app.service;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import app.booking.AppUtils;
import com.jallazo.gardalandexpress.ui.MainActivity;

/**
 * MQTT client for the booking and order topics. The broker URI comes from the system property
 * "mqtt.url" (wss:// goes through mqtt/wss); TLS trust follows the javax.net.ssl.trustStore
 * settings. It connects on first use, on its own thread, so the caller never waits for the network.
 * A message on an order topic tells the ticket list to reload (UPDATE_ORDER); one on a booking
 * topic reloads the bookings as the main screen's resume does (UPDATE_BOOKING).
 */
public final class TopicClient implements MqttCallback {
    public static final String DEFAULT_URL = "wss://127.0.0.1:8884/mqtt";

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Context context;
    private final String url;
    private MqttClient client;

    public TopicClient(Context context) {
        this.context = context;
        this.url = System.getProperty("mqtt.url", DEFAULT_URL);
    }

    /**
     * Subscribes in the background; a broker that cannot be reached is only logged.
     */
    public void subscribe(String topic) {
        worker.execute(() -> {
            try {
                connect().subscribe(topic, 1);
            } catch (MqttException e) {
                AppUtils.logWarning("TopicClient", topic + ": " + e);
            }
        });
    }

    private MqttClient connect() throws MqttException {
        if (client == null) {
            client = new MqttClient(url, "gardalandexpress-" + UUID.randomUUID(), new MemoryPersistence());
            client.setCallback(this);
        }
        if (!client.isConnected()) {
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(true);
            // The client id is too long for MQTT 3.1: paho's retry in 3.1 after a failed connect
            // would only be refused, and log an EOF in place of the failure's own cause.
            options.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);
            client.connect(options);
        }
        return client;
    }

    @Override
    public void connectionLost(Throwable cause) {
        AppUtils.logWarning("TopicClient", "connection lost: " + cause);
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        AppUtils.logDebug("TopicClient", topic + ": " + new String(message.getPayload()));
        if (topic.startsWith("gardalandexpress/order/")) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("UPDATE_ORDER"));
        } else if (topic.startsWith("gardalandexpress/booking/")) {
            MainActivity.loadBookings(context);
        }
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
