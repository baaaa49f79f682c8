/*
 * Login reply: BaseResponse plus a data object holding a token, its expiration as a string, and
 * access and refresh tokens.
 */
package com.jallazo.gardalandexpress.dto.token;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import common.BaseResponse;

public final class LoginResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    Data data;

    /**
     * Static nested so Gson can create it without an enclosing LoginResponse instance.
     */
    public static final class Data {

        @Expose
        @SerializedName("token")
        String token;
        @Expose
        @SerializedName("tokenExpiration")
        String tokenExpiration;
        @Expose
        @SerializedName("accessToken")
        String accessToken;
        @Expose
        @SerializedName("refreshToken")
        String refreshToken;

        public final String getToken() {
            return this.token;
        }

        public final String getTokenExpiration() {
            return this.tokenExpiration;
        }

        public final String getAccessToken() {
            return this.accessToken;
        }

        public final String getRefreshToken() {
            return this.refreshToken;
        }
    }

    /**
     * Null when the reply has no data key, so check it before reading any token.
     */
    public final Data getData() {
        return this.data;
    }
}
