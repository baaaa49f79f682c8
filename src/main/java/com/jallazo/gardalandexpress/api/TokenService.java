/*
 * Retrofit interface for tokens: JSON POSTs to log in, log off and refresh a token, each returning
 * LoginResponse.
 */
package com.jallazo.gardalandexpress.api;

import com.jallazo.gardalandexpress.dto.token.LoginRequest;
import com.jallazo.gardalandexpress.dto.token.LoginResponse;
import com.jallazo.gardalandexpress.dto.token.RefreshTokenRequest;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface TokenService
{
    @Headers({
            "Content-Type:application/json"
    })
    @POST("/api/identity/token")
    Call<LoginResponse> login(@Body LoginRequest request);

    /**
     * Logoff reuses LoginRequest as its body rather than having a request type of its own.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("/api/identity/token/logoff")
    Call<LoginResponse> logoff(@Body LoginRequest request);

    /**
     * Refresh sends a RefreshTokenRequest and gets back the same LoginResponse shape as login.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("/api/identity/token/refresh")
    Call<LoginResponse> refresh(@Body RefreshTokenRequest refreshTokenRequest);
}
