/*
 * Handles the token refresh reply for a stored user. A successful reply with data overwrites the
 * user's token and expiration, persists the user and goes straight to the main screen. Any other
 * outcome, including a network failure, falls back to a full login through
 * MainActivity.loginAndStart with the same user.
 */
package app.callbacks;

import com.jallazo.gardalandexpress.dto.token.LoginResponse;
import com.jallazo.gardalandexpress.models.UserModel;
import com.jallazo.gardalandexpress.ui.MainActivity;
import com.jallazo.gardalandexpress.ui.SplashActivity;

import app.booking.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TokenCheckCallback implements Callback<LoginResponse> {

    public final SplashActivity activity;
    public final UserModel user;

    public TokenCheckCallback(SplashActivity activity, UserModel user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

        boolean tokenValid = false;

        if (response.isSuccessful()) {
            LoginResponse result = response.body();
            if (result.isSuccess() && result.getData() != null) {

                user.token = result.getData().getToken();
                user.tokenExpiration = result.getData().getTokenExpiration();

                // Persisted before navigation, so the stored user already carries the new token
                // and expiration when the main screen starts.
                AppUtils.saveUser(activity, user);
                tokenValid = true;
            }
        }

        if (tokenValid) {
            MainActivity.start(activity);
        } else {
            MainActivity.loginAndStart(activity, user);
        }
    }
    @Override
    public final void onFailure(Call<LoginResponse> call, Throwable t) {
        // A transport failure is logged as an invalid token and handled the same way as a rejected
        // refresh.
        AppUtils.logWarning("checkIfCurrentUserTokenIsValid", "not valid token");

        MainActivity.loginAndStart(activity, user);
    }
}
