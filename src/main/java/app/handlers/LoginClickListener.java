/*
 * Checks the login form's email and either starts a session with the entered credentials through
 * MainActivity.startSession or shows a translated error. Only the email is validated; the password
 * is passed on as typed, even when empty.
 */
package app.handlers;

import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import app.booking.Translator;

import com.jallazo.gardalandexpress.models.UserModel;
import com.jallazo.gardalandexpress.ui.MainActivity;
import com.jallazo.gardalandexpress.ui.profile.ProfileLoginActivity;

// Click Listeners
public final class LoginClickListener implements View.OnClickListener {
    private final ProfileLoginActivity activity;
    private final EditText emailField;
    private final EditText passwordField;

    public LoginClickListener(ProfileLoginActivity activity, EditText emailField, EditText passwordField) {
        this.activity = activity;
        this.emailField = emailField;
        this.passwordField = passwordField;
    }

    @Override
    public void onClick(View v) {
        final EditText emailField = this.emailField;
        final EditText passwordField = this.passwordField;

        String email = "";
        // A field whose text cannot be read counts as empty, and for the email that then fails the
        // check below.
        try { email = emailField.getText().toString(); } catch (Exception e) { }

        String password = "";
        try { password = passwordField.getText().toString(); } catch (Exception e) { }

        String emailValidatedError = "";

        // Validate format and existence of email
        if (!email.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailValidatedError = "";
        } else {
            final Translator translator = new Translator(this.activity);
            // Empty input, or text that Patterns.EMAIL_ADDRESS rejects such as "user@", yields the
            // translated lblEmailNotValid message.
            emailValidatedError = translator.translate("dialog", "lblEmailNotValid");
        }

        // Invoke login
        if (emailValidatedError.isEmpty()) {
            UserModel loginUser = new UserModel();
            // The user is built locally with Basic auth, the email as both email and login id,
            // blank names, and loggedIn already true before startSession runs.
            loginUser.authType = "Basic";
            loginUser.email = email;
            loginUser.loginId = email;
            loginUser.password = password;
            loginUser.firstName = "";
            loginUser.lastName = "";
            loginUser.loggedIn = true;

            // The activity's fromCommerce flag is forwarded unchanged.
            MainActivity.startSession(this.activity, loginUser, this.activity.fromCommerce);
        } else {
            try { this.activity.showErrorDialog("", emailValidatedError); } catch(Exception e) { }
        }
    }
}
