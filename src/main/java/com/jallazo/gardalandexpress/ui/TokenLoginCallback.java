package com.jallazo.gardalandexpress.ui;

import app.booking.AppUtils;

import com.jallazo.gardalandexpress.dto.token.LoginResponse;
import com.jallazo.gardalandexpress.models.UserModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the re-login started by MainActivity. Only a successful response with data updates the
 * user; anything else leaves it unchanged.
 */
public final class TokenLoginCallback implements Callback<LoginResponse> {
    public final MainActivity activity;
    public final UserModel user;

    public TokenLoginCallback(MainActivity p, UserModel user2) {
        this.activity = p;
        this.user = user2;
    }

    @Override
    public final void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
        if (response.isSuccessful()) {
            LoginResponse m = response.body();

            if (m.isSuccess()) {
                if (m.getData() != null) {
                    String token = m.getData().getToken();

                    UserModel user = this.user;

                    // This changes the object that was passed in, which may be the session user,
                    // before it is saved.
                    user.token = token;
                    user.refreshToken = m.getData().getRefreshToken();

                    AppUtils.saveUser(this.activity, user);
                }
            }
        }
    }

    @Override
    public final void onFailure(Call<LoginResponse> call, Throwable t) {
    }
}
