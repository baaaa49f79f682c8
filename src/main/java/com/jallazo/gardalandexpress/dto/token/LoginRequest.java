/*
 * Request body with email, password, userId, credential, device id and Firebase token, all strings
 * set through final setters; LogoffRequest extends it without new members, so both calls share
 * this body shape.
 */
package com.jallazo.gardalandexpress.dto.token;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginRequest {

    @Expose
    @SerializedName("email")
    String email;
    @Expose
    @SerializedName("password")
    String password;
    @Expose
    @SerializedName("userId")
    String userId;
    @Expose
    @SerializedName("credential")
    String credential;
    @Expose
    @SerializedName("deviceId")
    String deviceId;
    @Expose
    @SerializedName("firebaseToken")
    String firebaseToken;

    public final void setEmail(String email) {
        this.email = email;
    }

    /**
     * Stored and serialized as the given string; nothing here hashes or masks it.
     */
    public final void setPassword(String password) {
        this.password = password;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setCredential(String credential) {
        this.credential = credential;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final void setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
    }
}
