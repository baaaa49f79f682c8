package app.callbacks;

import com.jallazo.gardalandexpress.dto.token.LoginResponse;
import com.jallazo.gardalandexpress.models.UserModel;
import com.jallazo.gardalandexpress.ui.MainActivity;
import com.jallazo.gardalandexpress.ui.SplashActivity;

import app.booking.AppUtils;
import pe.a0_2;
import pe.d;

public final class TokenCheckCallback implements d<LoginResponse> {

    public final SplashActivity activity;
    public final UserModel user;

    public TokenCheckCallback(SplashActivity activity, UserModel user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void f(a0_2 response) {

        boolean tokenValid = false;

        if (response.b()) {
            LoginResponse result = (LoginResponse) response.b;
            if (result.isSuccess() && result.getData() != null) {

                user.token = result.getData().getToken();
                user.tokenExpiration = result.getData().getTokenExpiration();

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
    public final void g(Throwable t) {
        AppUtils.logWarning("checkIfCurrentUserTokenIsValid", "not valid token");

        MainActivity.loginAndStart(activity, user);
    }
}
