package com.jallazo.gardalandexpress.ui;

import app.booking.AppUtils;

import com.jallazo.gardalandexpress.dto.token.LoginResponse;
import com.jallazo.gardalandexpress.models.UserModel;

import pe.a0_2;
import pe.d;

/**
 * Handles the re-login started by TabBarActivity. Only a successful response with data updates the
 * user; anything else leaves it unchanged.
 */
public final class TokenLoginCallback implements d<LoginResponse> {
    public final TabBarActivity activity;
    public final UserModel user;

    public TokenLoginCallback(TabBarActivity p, UserModel user2) {
        this.activity = p;
        this.user = user2;
    }

    @Override
    public final void f(a0_2 response) {
        if (response.b()) {
            LoginResponse m = (LoginResponse) response.b;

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
    public final void g(Throwable t) {
    }
}
