/*
 * Turns the forgot-password API reply into dialogs on ProfileLoginActivity. A reply counts as
 * success only when the HTTP call succeeded and its body also reports success. A 401 first shows a
 * translated token-expired alert and then still reaches the error dialog. Error messages carried
 * in the body are joined into a description that appears in either outcome.
 */
package app.handlers;

import android.app.AlertDialog;

import com.jallazo.gardalandexpress.dto.user.UserResponse;
import com.jallazo.gardalandexpress.ui.profile.ProfileLoginActivity;

import network.ApiCallback;
import network.ApiResponse;
import app.booking.AppUtils;
import app.booking.CancelDialogListener;
import app.booking.Translator;

import java.net.HttpURLConnection;

public final class ForgotPasswordCallback implements ApiCallback<UserResponse> {
    private final ProfileLoginActivity activity;

    public ForgotPasswordCallback(ProfileLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<UserResponse> response) {
        final UserResponse data = response.body;
        String description = "";
        boolean success = false;
        if (response.isSuccessful()) {
            // A successful HTTP status with a null body, or with a body whose isSuccess() is
            // false, stays a failure.
            success = data != null && data.isSuccess();
        } else {
            // Check unauthorized
            final int statusCode = response.raw.code;
            if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                try {
                    // Token expired
                    final Translator translator = new Translator(this.activity);
                    final String errorMessageTitle = translator.translate("dialog", "lblTitleTokenExpired");
                    final String errorMessageContent = translator.translate("dialog", "lblContentTokenExpired");
                    final String errorMessageOk = translator.translate("dialog", "btnOk");
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                    builder.setTitle(errorMessageTitle);
                    builder.setMessage(errorMessageContent);
                    builder.setPositiveButton(errorMessageOk, new CancelDialogListener());
                    // The error dialog below follows this one, so a 401 ends with both dialogs
                    // shown.
                    builder.show();
                } catch(Exception e) { }
            }
        }
        // Errors are read from any non-null body, successful or not, so server messages reach both
        // the success and the error dialog.
        if (data != null)
            description = AppUtils.joinTranslations(this.activity, data.getErrors());
        try {
            if (success)
                ProfileLoginActivity.showDialog(this.activity, this.activity.forgotPasswordTitle, description);
            else {
                String userMessageText = this.activity.forgotPasswordTitle;
                // For example, with forgotPasswordError "Request failed" and description "Unknown
                // email", the message becomes "Request failed Unknown email".
                String descriptionMessage = this.activity.forgotPasswordError + " " + description;
                this.activity.showErrorDialog(userMessageText, descriptionMessage);
            }
        } catch (Exception e) { }
    }

    @Override
    public void onFailure(Throwable t) {
        // There is no body on a transport failure, so only the fixed forgotPasswordError text is
        // shown, under an empty title.
        AppUtils.logError("doForgotPassword", "onFailure: " + t);
        try { this.activity.showErrorDialog("", this.activity.forgotPasswordError); } catch (Exception e) { }
    }
}
