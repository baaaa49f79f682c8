/*
 * Stores the tokens from a background login on the user object that MainActivity passed in, then
 * saves that user through AppUtils.
 */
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

    public TokenLoginCallback(MainActivity activity, UserModel user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
        if (response.isSuccessful()) {
            LoginResponse loginResponse = response.body();

            if (loginResponse.isSuccess()) {
                if (loginResponse.getData() != null) {
                    String token = loginResponse.getData().getToken();

                    // When MainActivity passed AppSession.instance.user, this updates the
                    // session's user in place.
                    UserModel user = this.user;

                    user.token = token;
                    user.refreshToken = loginResponse.getData().getRefreshToken();

                    // The token and refresh token are both set before saving, so the saved user
                    // holds a matching pair.
                    AppUtils.saveUser(this.activity, user);
                }
            }
        }
    }

    @Override
    public final void onFailure(Call<LoginResponse> call, Throwable t) {
    }
}
