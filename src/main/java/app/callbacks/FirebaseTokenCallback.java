/*
 * Stores the token from a finished Play Services task in the app's private preferences under
 * USER_FIREBASE_TOKEN, using the splash activity's application context.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.jallazo.gardalandexpress.ui.SplashActivity;

import app.booking.AppUtils;

public final class FirebaseTokenCallback implements OnCompleteListener<String> {
    public final SplashActivity activity;

    public FirebaseTokenCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<String> task) {
        // When the task failed, nothing is written and any earlier token stays stored.
        if (!task.isSuccessful()) {
            return;
        }
        // getResult() is reached only after the success check, so it returns the value instead of
        // throwing for a failed task.
        String token = task.getResult();
        // commit() writes synchronously; the log line confirms storage without printing the token
        // value.
        SharedPreferences.Editor editor = activity.getApplicationContext().getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE).edit();
        editor.putString("USER_FIREBASE_TOKEN", token);
        editor.commit();

        AppUtils.logDebug("FIREBASE", "token stored");
    }
}
