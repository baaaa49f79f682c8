/*
 * Moves from the login screen to ProfileRegistrationActivity and carries the login activity's
 * fromCommerce value along with it.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.jallazo.gardalandexpress.ui.profile.ProfileLoginActivity;
import com.jallazo.gardalandexpress.ui.profile.ProfileRegistrationActivity;

public final class RegisterClickListener implements View.OnClickListener {
    private final ProfileLoginActivity activity;

    public RegisterClickListener(ProfileLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Intent i = new Intent(this.activity, ProfileRegistrationActivity.class);
        // The extra key is the literal "fromCommerce", so the receiving activity must read that
        // same key.
        i.putExtra("fromCommerce", this.activity.fromCommerce);
        this.activity.startActivity(i);
    }
}
