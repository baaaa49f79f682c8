/*
 * Validates the change-password form and, if the two new-password fields match, sends the change
 * request asynchronously. A mismatch stops before any network call and shows a translated error in
 * the activity's dialog. The progress bar shown here is hidden again by ChangePasswordCallback.
 * That callback also receives the new password so it can refresh the stored credential.
 */
package app.handlers;

import android.view.View;
import android.widget.EditText;

import com.jallazo.gardalandexpress.api.AccountService;
import com.jallazo.gardalandexpress.dto.account.ChangePasswordRequest;
import com.jallazo.gardalandexpress.ui.profile.ProfileChangePasswordActivity;

import app.booking.Translator;
import network.ServiceFactory;

public final class ChangePasswordClickListener implements View.OnClickListener
{
    public final ProfileChangePasswordActivity activity;
    public final EditText currentPasswordField;
    public final EditText newPasswordField;
    public final EditText confirmPasswordField;

    public ChangePasswordClickListener(ProfileChangePasswordActivity activity, EditText currentPasswordField, EditText newPasswordField, EditText confirmPasswordField)
    {
        this.activity = activity;
        this.currentPasswordField = currentPasswordField;
        this.newPasswordField = newPasswordField;
        this.confirmPasswordField = confirmPasswordField;
    }

    @Override
    public void onClick(final View view)
    {
        String error = "";

        String currentPassword = "";
        // A field whose text is null throws here, and its value is then read as an empty string.
        try
        {
            currentPassword = currentPasswordField.getText().toString();
        }
        catch (Exception ignored)
        {
        }

        String newPassword = "";
        try
        {
            newPassword = newPasswordField.getText().toString();
        }
        catch (Exception ignored)
        {
        }

        String newPasswordConfirm = "";
        try
        {
            newPasswordConfirm = confirmPasswordField.getText().toString();
        }
        catch (Exception ignored)
        {
        }

        // Only equality is checked: two empty new-password fields pass, and the request is then
        // sent with empty values.
        if (!newPassword.equals(newPasswordConfirm))
        {
            error = new Translator(activity).translate("dialog", "lblErrorConfirmPassword");
        }

        if (error.isEmpty())
        {
            activity.progressBar.setVisibility(View.VISIBLE);
            ChangePasswordRequest request = new ChangePasswordRequest();
            request.setOldPassword(currentPassword);
            request.setNewPassword(newPassword);
            // The confirmation sent is newPassword, which by now equals the confirm field's text.
            request.setConfirmPassword(newPassword);
            AccountService apiService = ServiceFactory.create(AccountService.class);
            // The call runs in the background; every later UI step happens in
            // ChangePasswordCallback.
            apiService.changePassword(request).enqueue(new ChangePasswordCallback(activity, newPassword));
        }
        else
        {
            try
            {
                ProfileChangePasswordActivity.showErrorDialog(activity, activity.title, error);
            }
            catch (Exception ignored)
            {
            }
        }
    }
}
