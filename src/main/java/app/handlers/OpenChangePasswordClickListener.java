/*
 * Starts the change-password screen from the profile fragment through an explicit intent with no
 * extras.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jallazo.gardalandexpress.ui.profile.ProfileChangePasswordActivity;

public final class OpenChangePasswordClickListener implements View.OnClickListener
{
    public final ProfileFragment fragment;

    public OpenChangePasswordClickListener(ProfileFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view)
    {
        Context context = fragment.getContext();
        Intent intent = new Intent(context, ProfileChangePasswordActivity.class);
        // Launched through the fragment, so the fragment's host activity starts the new screen.
        fragment.startActivity(intent);
    }
}
