/*
 * Handles the result of a registration API call for the registration screen. On a transport
 * failure it hides the progress bar, then logs and toasts the exception. On a response, success
 * requires both a successful status and a body reporting success. Success builds a logged-in user
 * from the submitted request and opens the main screen. Any other outcome hides the progress bar,
 * logs a translated error and shows it in a dialog; a 401 also shows a token-expired dialog first.
 */
package app.handlers;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import app.booking.AppUtils;
import app.booking.CancelDialogListener;
import app.booking.Translator;
import network.ApiCallback;
import network.ApiResponse;

import com.jallazo.gardalandexpress.dto.user.RegistrationRequest;
import com.jallazo.gardalandexpress.dto.user.RegistrationResult;
import com.jallazo.gardalandexpress.dto.user.UserTransferResponse;
import com.jallazo.gardalandexpress.models.UserModel;
import com.jallazo.gardalandexpress.ui.MainActivity;
import com.jallazo.gardalandexpress.ui.profile.ProfileRegistrationActivity;

import java.net.HttpURLConnection;

public final class RegistrationCallback implements ApiCallback<UserTransferResponse>
{
    public final ProfileRegistrationActivity activity;
    public final RegistrationRequest userData;

    @Override
    public final void onFailure(Throwable throwable)
    {
        ProfileRegistrationActivity activity;
        String exception;

        activity = this.activity;
        activity.progressBar.setVisibility(View.GONE);
        exception = "onFailure: " + throwable;
        AppUtils.logError("doRegistration", exception);
        Toast.makeText(activity, exception, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(ApiResponse<UserTransferResponse> response)
    {
        boolean success;
        ProfileRegistrationActivity activity;
        RegistrationResult result;
        activity = this.activity;
        result = response.body;
        if (response.isSuccessful())
        {
            // A successful status with a null body still counts as failure.
            success = result != null && result.isSuccess();
        }
        else
        {
            // 401: the session token has expired, tell the user
            if (response.raw.code == HttpURLConnection.HTTP_UNAUTHORIZED)
                try
                {
                    Translator translator = new Translator(activity);
                    String title = translator.translate("dialog", "lblTitleTokenExpired");
                    String content = translator.translate("dialog", "lblContentTokenExpired");
                    String button = translator.translate("dialog", "btnOk");
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(title);
                    builder.setMessage(content);
                    builder.setPositiveButton(button, new CancelDialogListener());
                    builder.show();
                }
                catch (Exception e) { }
            // Any error while translating or showing the token dialog is ignored, so the generic
            // error handling below still runs.
            success = false;
        }
        String message = "";
        if (success)
        {
            UserModel user = new UserModel();
            user.password = userData.getPassword();
            user.email = userData.getEmail();
            user.firstName = userData.getFirstName();
            user.lastName = userData.getLastName();
            user.phone = userData.getPhone();
            // Tokens are left empty rather than taken from the response. The user is still marked
            // logged in from the request data alone.
            user.token = "";
            user.refreshToken = "";
            user.loggedIn = true;
            MainActivity.startMainActivity(activity, user, activity.fromCommerce);
            // Returning here leaves the progress bar visible and skips the error path, since the
            // main screen is being opened.
            return;
        }
        activity.progressBar.setVisibility(View.GONE);
        if (result != null)
            message = AppUtils.joinTranslations(activity, result.getErrors());
        if (message.isEmpty())
            message = new Translator(activity).translate("dialog", "lblGenericErrorSignup");
        AppUtils.logError("doRegistration", message);
        try
        {
            ProfileRegistrationActivity.showErrorDialog(activity, message);
        }
        catch (Exception e) { }
    }

    public RegistrationCallback(ProfileRegistrationActivity activity, RegistrationRequest userData)
    {
        this.activity = activity;
        this.userData = userData;
    }
}
