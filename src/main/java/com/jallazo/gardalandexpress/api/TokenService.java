package com.jallazo.gardalandexpress.api;

import com.jallazo.gardalandexpress.dto.token.LoginRequest;
import com.jallazo.gardalandexpress.dto.token.LoginResponse;
import com.jallazo.gardalandexpress.dto.token.RefreshTokenRequest;

import pe.b_2;

import re.a_2;
import re.k_2;
import re.o_2;

public interface TokenService
{
    /**
     * login and logoff both take LoginRequest and return LoginResponse; refresh takes a separate
     * RefreshTokenRequest.
     */
    @k_2({
            "Content-Type:application/json"
    })
    @o_2("/api/identity/token")
    b_2<LoginResponse> login(@a_2 LoginRequest request);

    @k_2({
            "Content-Type:application/json"
    })
    @o_2("/api/identity/token/logoff")
    b_2<LoginResponse> logoff(@a_2 LoginRequest request);

    @k_2({
            "Content-Type:application/json"
    })
    @o_2("/api/identity/token/refresh")
    b_2<LoginResponse> refresh(@a_2 RefreshTokenRequest refreshTokenRequest);
}
