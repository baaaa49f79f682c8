/*
 * Opens the second privacy link in a viewer activity when its text line is tapped.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jallazo.gardalandexpress.ui.PrivacyActivity;

public final class PrivacyLine02ClickListener implements View.OnClickListener {
    public final PrivacyActivity activity;

    public PrivacyLine02ClickListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PrivacyActivity activity = this.activity;
        // The URL is read from the activity at click time, so a value set after the listener was
        // attached is the one used.
        Uri parse = Uri.parse(activity.line02Url);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, parse));
    }
}
