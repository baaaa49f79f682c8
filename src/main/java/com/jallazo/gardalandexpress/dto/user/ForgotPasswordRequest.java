/*
 * Request body holding only the e-mail address for a password reset.
 */
package com.jallazo.gardalandexpress.dto.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ForgotPasswordRequest {

    @Expose
    @SerializedName("email")
    String email;

    public final void setEmail(String email) {
        this.email = email;
    }
}
