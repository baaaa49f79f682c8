/*
 * Request body setting a user's language; UserLanguageRequest extends it without new members, and
 * both fields are strings sent as set.
 */
package com.jallazo.gardalandexpress.dto.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangeLanguageRequest {

    @Expose
    @SerializedName("language")
    String language;
    @Expose
    @SerializedName("userId")
    String userId;

    public final void setLanguage(String language) {
        this.language = language;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }
}
