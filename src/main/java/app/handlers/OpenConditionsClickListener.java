/*
 * Click handler that treats the registration activity's privacyMessage string as a URI. It opens
 * that URI with a view intent, so the system picks an app to display it.
 */
package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jallazo.gardalandexpress.ui.profile.ProfileRegistrationActivity;

public final class OpenConditionsClickListener implements View.OnClickListener
{
    public final ProfileRegistrationActivity activity;

    @Override
    public final void onClick(View view)
    {
        ProfileRegistrationActivity activity = this.activity;
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.privacyMessage)));
    }

    public OpenConditionsClickListener(ProfileRegistrationActivity activity)
    {
        this.activity = activity;
    }
}
