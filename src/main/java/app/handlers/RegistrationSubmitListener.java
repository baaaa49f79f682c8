/*
 * Validates the registration form and, if it passes, sends a registration request through
 * UserService.transfer, handing the reply to RegistrationCallback. The checks run in a fixed
 * order: email format, email confirmation, password confirmation, then privacy consent. Only the
 * first failure's translated message is shown. A passing form shows the activity's progress bar
 * and fills the request from the entered values, the temporary user saved in shared preferences, a
 * stored token and the session language.
 */
package app.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Patterns;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.Gson;
import com.jallazo.gardalandexpress.api.UserService;
import com.jallazo.gardalandexpress.dto.user.RegistrationRequest;
import com.jallazo.gardalandexpress.models.UserModel;
import com.jallazo.gardalandexpress.ui.profile.ProfileRegistrationActivity;

import app.booking.AppUtils;
import app.booking.Translator;
import core.AppSession;
import network.ServiceFactory;

public final class RegistrationSubmitListener implements View.OnClickListener {
    private final ProfileRegistrationActivity activity;
    private final EditText emailField;
    private final EditText confirmEmailField;
    private final EditText passwordField;
    private final EditText confirmPasswordField;
    private final CheckBox privacyCheck;
    private final CheckBox marketingCheck;

    public RegistrationSubmitListener(ProfileRegistrationActivity activity, EditText emailField, EditText confirmEmailField, EditText passwordField, EditText confirmPasswordField, CheckBox privacyCheck, CheckBox marketingCheck) {
        this.activity = activity;
        this.emailField = emailField;
        this.confirmEmailField = confirmEmailField;
        this.passwordField = passwordField;
        this.confirmPasswordField = confirmPasswordField;
        this.privacyCheck = privacyCheck;
        this.marketingCheck = marketingCheck;
    }

    @Override
    public void onClick(View v) {
        final EditText emailField = this.emailField;
        final EditText confirmEmailField = this.confirmEmailField;
        final EditText passwordField = this.passwordField;
        final EditText confirmPasswordField = this.confirmPasswordField;
        final CheckBox privacyCheck = this.privacyCheck;
        final CheckBox marketingCheck = this.marketingCheck;
        String email = "";
        String confirmEmail = "";
        String password = "";
        String confirmPassword = "";
        boolean privacy = false;
        boolean marketing = false;

        // Any field that cannot be read keeps its default, empty text or unchecked.
        try { email = emailField.getText().toString(); } catch(Exception e) { }
        try { confirmEmail = confirmEmailField.getText().toString(); } catch(Exception e) { }
        try { password = passwordField.getText().toString(); } catch(Exception e) { }
        try { confirmPassword = confirmPasswordField.getText().toString(); } catch(Exception e) { }
        try { privacy = privacyCheck.isChecked(); } catch(Exception e) { }
        try { marketing = marketingCheck.isChecked(); } catch(Exception e) { }

        String errorEmail = "";

        // Validate fields
        final ProfileRegistrationActivity activity = this.activity;
        // Validate format and existence of email
        // Validate match of e-mail fields
        // Validate correctness of password fields
        // Validate policy & privacy check
        if (!email.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            // For example, a valid email with a mismatched confirmation and privacy unchecked
            // shows only lblErrorConfirmEmail, since the first failing check wins.
            if (email.equals(confirmEmail)) {
                // Passwords are compared only with each other, so two empty passwords match and
                // pass.
                if (password.equals(confirmPassword)) {
                    if (privacy) {
                        errorEmail = "";
                    } else {
                        final Translator translator = new Translator(activity);
                        final String error = translator.translate("dialog", "lblErrorPrivacy");
                        errorEmail = error;
                    }
                } else {
                    final Translator translator = new Translator(activity);
                    final String error = translator.translate("dialog", "lblErrorConfirmPassword");
                    errorEmail = error;
                }
            } else {
                final Translator translator = new Translator(activity);
                final String error = translator.translate("dialog", "lblErrorConfirmEmail");
                errorEmail = error;
            }
        } else {
            final Translator translator = new Translator(activity);
            final String error = translator.translate("dialog", "lblEmailNotValid");
            errorEmail = error;
        }

        // Invoke registration API
        if (errorEmail.isEmpty()) {
            // The progress bar is shown only on the valid path, and nothing in this method hides
            // it again.
            activity.progressBar.setVisibility(View.VISIBLE);
            final Context context = activity;
            // Both the TEMPORARY_USER and USER_FIREBASE_TOKEN entries are read from this one
            // private preferences file.
            final SharedPreferences sharedPreferences = context.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE);
            final String userString = sharedPreferences.getString("TEMPORARY_USER", "");
            UserModel user = null;
            // The temporary user is optional. A missing or empty entry leaves originalEmail empty;
            // otherwise the stored JSON is read with Gson and its email is used.
            if (userString != null && userString.length() > 0) {
                Gson converter = new Gson();
                user = converter.fromJson(userString, UserModel.class);
            }
            final String originalEmail = user != null ? user.email : "";

            final String firebaseTokenDefaultValue = "";
            final String firebaseToken = sharedPreferences.getString("USER_FIREBASE_TOKEN", firebaseTokenDefaultValue);
            // A stored value that is null or empty becomes an empty string, so the token sent here
            // is never null.
            final String firebaseUserToken = firebaseToken != null && firebaseToken.length() > 0 ? firebaseToken : "";
            final String language = AppSession.instance.language;

            final String clearTextPassword = password;
            final RegistrationRequest request = new RegistrationRequest();
            // These setters take no argument, so their values come from RegistrationRequest
            // itself.
            request.setPlatform();
            request.setAppName();
            request.setUsername(email);
            request.setEmail(email);
            request.setOriginalEmail(originalEmail);
            // The same password goes into both fields, because the check above proved the two
            // inputs equal.
            request.setPassword(clearTextPassword);
            request.setConfirmPassword(clearTextPassword);
            request.setLanguage(language);
            request.setTermsVersion();
            request.setPrivacyVersion();
            request.setPrivacyAccepted(privacy);
            request.setMarketingAccepted(marketing);
            request.setFirebaseToken(firebaseUserToken);
            final String plainText = email + "|YOUR_SIGNATURE_SALT";
            // The signature is AppUtils.sha256 of the email joined to a fixed suffix by a pipe, so
            // it differs for each email.
            final String signature = AppUtils.sha256(plainText);
            request.setSignature(signature);

            // Make it Async
            UserService service = ServiceFactory.create(UserService.class);
            // The request object is also passed to RegistrationCallback, so the callback has the
            // submitted values.
            service.transfer(request).enqueue(new RegistrationCallback(activity, request));
        } else {
            // Validation failed: the static showErrorDialog gets the single message, no request is
            // sent, and the progress bar is not shown.
            try { ProfileRegistrationActivity.showErrorDialog(this.activity, errorEmail); } catch(Exception e) { }
        }
    }
}
