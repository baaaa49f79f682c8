/*
 * Sends the email typed in the forgot-password dialog to UserService.forgotPassword and closes the
 * dialog; ForgotPasswordCallback handles the reply on the activity.
 */
package app.handlers;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.jallazo.gardalandexpress.api.UserService;
import com.jallazo.gardalandexpress.dto.user.ForgotPasswordRequest;
import com.jallazo.gardalandexpress.ui.profile.ProfileLoginActivity;

import network.ServiceFactory;

public final class ForgotPasswordSendListener implements View.OnClickListener {
    private final ProfileLoginActivity activity;
    private final EditText emailField;
    private final AlertDialog dialog;

    public ForgotPasswordSendListener(ProfileLoginActivity activity, EditText emailField, AlertDialog dialog) {
        this.activity = activity;
        this.emailField = emailField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        final ProfileLoginActivity activity = this.activity;
        final String email = this.emailField.getText().toString();
        // Only an exactly empty string is rejected, silently and with the dialog left open. A
        // blank such as " " is still sent, and no format check happens here.
        if (!email.equals("")) {
            // Make it Async
            ForgotPasswordRequest request = new ForgotPasswordRequest();
            request.setEmail(email);
            UserService service = ServiceFactory.create(UserService.class);
            service.forgotPassword(request).enqueue(new ForgotPasswordCallback(activity));
            // The dialog is cancelled right after the call is queued, without waiting for the
            // reply.
            this.dialog.cancel();
        }
    }
}
