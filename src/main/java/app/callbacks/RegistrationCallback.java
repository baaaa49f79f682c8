/*
 * Handles the device registration reply started from the splash screen. A reply counts as success
 * when HTTP succeeded and the body reports success, or when the joined error codes equal
 * ERRUSR001. Success logs the user in and starts the main screen. Any other outcome, including a
 * transport failure in onFailure, is logged and shown on SplashInfoActivity with mode 3 and the
 * error text.
 */
package app.callbacks;

import android.content.Intent;

import com.jallazo.gardalandexpress.dto.user.RegistrationResponse;
import com.jallazo.gardalandexpress.models.UserModel;
import com.jallazo.gardalandexpress.ui.MainActivity;
import com.jallazo.gardalandexpress.ui.SplashActivity;
import com.jallazo.gardalandexpress.ui.SplashInfoActivity;

import app.booking.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RegistrationCallback implements Callback<RegistrationResponse> {

    public final SplashActivity activity;
    public final UserModel user;

    public RegistrationCallback(SplashActivity activity, UserModel user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void onResponse(Call<RegistrationResponse> call, Response<RegistrationResponse> response) {
        String error = "";
        // A null body leaves success false and error empty, so the info screen then receives an
        // empty message.
        boolean success = response.isSuccessful() && response.body() != null && response.body().isSuccess();

        if (response.body() != null) {
            RegistrationResponse result = response.body();
            if (!success) {
                String code = "";

                if (result.getErrors() != null) {
                    // Codes are joined with no separator, so ["ERRUSR001", "X"] becomes
                    // "ERRUSR001X" and is reported as an error rather than accepted.
                    for (String m : result.getErrors()) {
                        code = code + m;
                    }
                }

                if (code.equals("ERRUSR001")) {
                    success = true;
                } else {
                    error = "Error during  device registration. Error code: ".concat(code);
                }
            }
        }

        if (success) {
            MainActivity.loginAndStart(activity, user);
        } else {
            AppUtils.logError("doRegistration", error);
            Intent i = new Intent(activity, SplashInfoActivity.class);
            i.putExtra("splash01", 3);
            i.putExtra("splash02", error);
            activity.startActivity(i);
        }
    }

    @Override
    public final void onFailure(Call<RegistrationResponse> call, Throwable throwable) {
        String error = "onFailure: " + throwable;

        AppUtils.logError("doRegistration", error);

        Intent i = new Intent(activity, SplashInfoActivity.class);
        i.putExtra("splash01", 3);
        i.putExtra("splash02", error);
        activity.startActivity(i);
    }
}
