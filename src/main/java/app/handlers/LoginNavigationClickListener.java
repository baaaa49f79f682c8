/*
 * Click handler on the registration screen that opens the login screen. It starts
 * ProfileLoginActivity with an explicit intent, using the held registration activity as both
 * context and launcher.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.jallazo.gardalandexpress.ui.profile.ProfileLoginActivity;
import com.jallazo.gardalandexpress.ui.profile.ProfileRegistrationActivity;

public final class LoginNavigationClickListener implements View.OnClickListener
{
    public final ProfileRegistrationActivity activity;

    public LoginNavigationClickListener(ProfileRegistrationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.startActivity(new Intent(activity, ProfileLoginActivity.class));
    }
}
