package app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jallazo.gardalandexpress.ui.MainActivity;

/**
 * Background service started by the main screen on every resume. While it runs it is reachable as
 * MainActivity.activityState, and navigate() follows an MQTT topic
 * through the main screen's topic client.
 */
public class ActivityState extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        MainActivity.activityState = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Subscribes to the topic, e.g. "gardalandexpress/order/<reference>". Without a topic client
     * nothing is followed.
     */
    public void navigate(String topic) {
        if (MainActivity.topicClient != null) {
            MainActivity.topicClient.subscribe(topic);
        }
    }

    @Override
    public void onDestroy() {
        MainActivity.activityState = null;
        super.onDestroy();
    }
}
