/*
 * Completes a login request: on success the access and refresh tokens are copied onto the given
 * user, the user is saved and the main screen is opened. Otherwise the server's translated error
 * messages, or a fixed text, are logged and shown as an error.
 */
package app.callbacks;

import android.content.Context;
import android.widget.Toast;

import com.jallazo.gardalandexpress.dto.token.LoginResponse;
import com.jallazo.gardalandexpress.models.UserModel;
import com.jallazo.gardalandexpress.ui.MainActivity;

import app.booking.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LoginCallback implements Callback<LoginResponse> {
    public final UserModel user;
    public final Context context;
    public final boolean openMainOnSuccess;

    public LoginCallback(app.compat.BaseActivity activity, UserModel userModel, boolean openMainActivity) {
        this.user = userModel;
        this.context = activity;
        this.openMainOnSuccess = openMainActivity;
    }

    @Override
    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
        LoginResponse loginResponse = response.body();
        // The body is null-checked, so a reply without a body takes the failure branch.
        boolean loginSuccess = response.isSuccessful() && loginResponse != null && loginResponse.isSuccess() && loginResponse.getData() != null;
        if(loginSuccess) {
            user.token = loginResponse.getData().getAccessToken();
            user.refreshToken = loginResponse.getData().getRefreshToken();
            AppUtils.saveUser(context, user);
        }

        if(loginSuccess) {
            MainActivity.open(context);
            // autoLogin is assigned after open() has been called and takes the value passed to the
            // constructor.
            MainActivity.autoLogin = openMainOnSuccess;
        }else{
            String body = "login failed";
            if(loginResponse != null){
                body = AppUtils.joinTranslations(context, loginResponse.getErrors());
            }
            AppUtils.logError("doLogin", body);
            // Any exception from showing the error is ignored; the message has already been
            // logged.
            try {
                MainActivity.showError(context, body);
            }catch(Exception ex){

            }
        }
    }

    @Override
    public void onFailure(Call<LoginResponse> call, Throwable t) {
        String body = "onFailure: "+t;
        AppUtils.logError("doLogin", body);
        // Transport failures show the throwable text in a short toast instead of the error
        // display.
        Toast.makeText(context, body, Toast.LENGTH_SHORT).show();
    }
}
