package app.callbacks;

import android.content.SharedPreferences;

import com.jallazo.gardalandexpress.ui.SplashActivity;

import app.booking.AppUtils;

/**
 * Stores the token produced by the task in shared preferences under "USER_FIREBASE_TOKEN".
 */
public final class FirebaseTokenCallback implements t7.c_2<String> {
    public final SplashActivity activity;

    public FirebaseTokenCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(t7.g_2<String> task) {
        // When task.m() is false, nothing is written and any earlier token stays stored.
        if (!task.m()) {
            return;
        }
        String token = task.i();
        SharedPreferences.Editor editor = activity.getApplicationContext().getSharedPreferences("GARDALANDEXPRESS", 0).edit();
        editor.putString("USER_FIREBASE_TOKEN", token);
        editor.commit();

        // Only a fixed message is logged, never the token itself.
        AppUtils.logDebug("FIREBASE", "token stored");
    }
}
