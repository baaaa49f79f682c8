/*
 * Request body sending back a token and its expiration as strings, the same two names
 * LoginResponse.Data reads, so getToken and getTokenExpiration values fit these setters directly.
 */
package com.jallazo.gardalandexpress.dto.token;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class RefreshTokenRequest {

    @Expose
    @SerializedName("token")
    String token;
    @Expose
    @SerializedName("tokenExpiration")
    String tokenExpiration;

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setTokenExpiration(String tokenExpiration) {
        this.tokenExpiration = tokenExpiration;
    }
}
