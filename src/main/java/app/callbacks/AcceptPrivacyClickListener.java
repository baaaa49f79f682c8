/*
 * Stores the privacy acceptance and opens the splash screen when the accept button is tapped;
 * PrivacyDataCallback attaches this listener only while that button is visible.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.jallazo.gardalandexpress.ui.PrivacyActivity;
import com.jallazo.gardalandexpress.ui.SplashActivity;

public final class AcceptPrivacyClickListener implements View.OnClickListener {
    public final PrivacyActivity activity;

    public AcceptPrivacyClickListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences.Editor spEditor = activity.getApplicationContext().getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE).edit();
        spEditor.putString("PRIVACY_ACCEPTED", "YES");
        // commit() writes synchronously, so the YES flag is persisted before the next activity is
        // launched.
        spEditor.commit();

        Context ctx = activity;
        ctx.startActivity(new Intent(ctx, SplashActivity.class));
    }
}
