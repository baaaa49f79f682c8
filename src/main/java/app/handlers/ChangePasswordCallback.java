/*
 * Handles the server reply to a change-password request, receiving the activity and the new
 * password from ChangePasswordClickListener. A reply counts as success only when the HTTP call
 * succeeded and the body reports success. In that case the locally stored user gets the new
 * password as its credential and the login screen is opened. Any other outcome hides the progress
 * bar, builds an error text from the body's errors or a generic translated message, then logs it
 * and shows it in the activity's error dialog. A network failure takes the same dialog path, using
 * the exception text.
 */
package app.handlers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.jallazo.gardalandexpress.dto.account.ChangePasswordResponse;
import com.jallazo.gardalandexpress.models.UserModel;
import com.jallazo.gardalandexpress.ui.profile.ProfileChangePasswordActivity;
import com.jallazo.gardalandexpress.ui.profile.ProfileLoginActivity;

import com.google.gson.Gson;

import app.booking.AppUtils;
import app.booking.CancelDialogListener;
import app.booking.Translator;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.net.HttpURLConnection;

public final class ChangePasswordCallback implements Callback<ChangePasswordResponse>
{
    public final ProfileChangePasswordActivity activity;
    /**
     * Plain new password, copied into the stored user's credential only after a successful reply.
     */
    public final String password;

    public ChangePasswordCallback(ProfileChangePasswordActivity activity, String password)
    {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> apiResponse)
    {
        boolean success;
        String error = "";
        Object body = apiResponse.body();

        // Retrofit fills body() only for 2xx replies, so on any other code body is null and the
        // generic message below is used.
        if (apiResponse.isSuccessful())
        {
            ChangePasswordResponse apiResponseDto = (ChangePasswordResponse) body;
            success = apiResponseDto != null && apiResponseDto.isSuccess();
        }
        else
        {
            // An expired token gets its own dialog, but success is still false, so the error
            // dialog further down is shown as well.
            if (apiResponse.code() == HttpURLConnection.HTTP_UNAUTHORIZED)
            {
                // Any exception while building or showing the dialog is swallowed, so the error
                // path below still runs.
                try
                {
                    Translator translator = new Translator(activity);
                    String title = translator.translate("dialog", "lblTitleTokenExpired");
                    String message = translator.translate("dialog", "lblContentTokenExpired");
                    String ok = translator.translate("dialog", "btnOk");

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(title);
                    builder.setMessage(message);
                    builder.setPositiveButton(ok, new CancelDialogListener());
                    builder.show();
                }
                catch (Exception ignored)
                {
                }
            }
            success = false;
        }

        if (success)
        {
            // Keep the stored user's credential in sync with the new password
            SharedPreferences prefs = activity.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE);
            String json = prefs.getString("LOGGED_USER", "");
            UserModel user = null;
            // An empty or missing LOGGED_USER entry leaves nothing to update locally; the
            // server-side change still counts as done and login still opens.
            if (json != null && json.length() > 0)
            {
                user = new Gson().fromJson(json, UserModel.class);
            }

            if (user != null)
            {
                user.credential = password;
                AppUtils.saveUser(activity, user);
            }
        }
        else
        {
            if (body != null)
            {
                ChangePasswordResponse apiResponseDto = (ChangePasswordResponse) body;
                // Each error in the reply is translated and the results are joined into one
                // message.
                error = AppUtils.joinTranslations(activity, apiResponseDto.getErrors());
            }
        }

        // The click listener made the progress bar visible before sending, so both outcomes hide
        // it here.
        activity.progressBar.setVisibility(View.GONE);
        if (success)
        {
            Intent intent = new Intent(activity, ProfileLoginActivity.class);
            activity.startActivity(intent);
        }
        else
        {
            String message = error;
            // Example: a 401 or 500 reply has no body, so error stays empty and
            // lblGenericErrorSignup is shown instead.
            if (error.isEmpty())
            {
                message = new Translator(activity).translate("dialog", "lblGenericErrorSignup");
            }
            AppUtils.logError("doChangePassword", message);
            try
            {
                ProfileChangePasswordActivity.showErrorDialog(activity, activity.title, message);
            }
            catch (Exception ignored)
            {
            }
        }
    }

    @Override
    public void onFailure(Call<ChangePasswordResponse> call, Throwable throwable)
    {
        activity.progressBar.setVisibility(View.GONE);
        // The throwable's toString, e.g. a timeout exception's class and message, becomes the
        // dialog text.
        String message = "onFailure: " + throwable;
        AppUtils.logError("doChangePassword", message);
        try
        {
            ProfileChangePasswordActivity.showErrorDialog(activity, activity.title, message);
        }
        catch (Exception ignored)
        {
        }
    }
}
