/*
 * Request body pairing a user id with a Firebase token; the same two fields also appear in
 * LoginRequest and UserRegistrationRequest.
 */
package com.jallazo.gardalandexpress.dto.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class UserFirebaseRequest {

    @Expose
    @SerializedName("userId")
    String userId;
    @Expose
    @SerializedName("firebaseToken")
    String firebaseToken;

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
    }
}
