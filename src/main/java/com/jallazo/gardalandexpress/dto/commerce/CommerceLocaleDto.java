/*
 * Localized text for a product in one locale: a description and details for the locale tag.
 * MultiTypeFilterPredicate mode 0 keeps the entry whose locale equals the session language.
 */
package com.jallazo.gardalandexpress.dto.commerce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class CommerceLocaleDto {

    @Expose
    @SerializedName("locale")
    String locale;
    @Expose
    @SerializedName("description")
    String description;
    @Expose
    @SerializedName("details")
    String details;

    public final String getLocale() {
        return this.locale;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getDetails() {
        return this.details;
    }
}
