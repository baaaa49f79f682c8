/*
 * Starts the login screen from the profile fragment through an explicit intent with no extras.
 * ChangePasswordCallback opens the same screen after a successful change.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jallazo.gardalandexpress.ui.profile.ProfileLoginActivity;

public final class OpenLoginClickListener implements View.OnClickListener
{
    public final ProfileFragment fragment;

    public OpenLoginClickListener(ProfileFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void onClick(final View view)
    {
        Context context = fragment.getContext();
        Intent intent = new Intent(context, ProfileLoginActivity.class);
        fragment.startActivity(intent);
    }
}
