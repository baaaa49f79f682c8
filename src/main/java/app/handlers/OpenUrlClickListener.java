/*
 * On click, parses the registration activity's privacyTitle text as a URI and hands it to the
 * system with ACTION_VIEW, so whatever app handles that URI opens it.
 */
package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jallazo.gardalandexpress.ui.profile.ProfileRegistrationActivity;

public final class OpenUrlClickListener implements View.OnClickListener {
    private final ProfileRegistrationActivity activity;

    public OpenUrlClickListener(ProfileRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final ProfileRegistrationActivity activity = this.activity;
        // Uri.parse does not validate its input, so the string is used exactly as stored.
        final Uri url = Uri.parse(activity.privacyTitle);
        final Intent intent = new Intent(Intent.ACTION_VIEW, url);
        activity.startActivity(intent);
    }
}
