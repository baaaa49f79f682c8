/*
 * Gson model of one localized text block for a ride: a locale tag with title, description,
 * information and restriction strings, read only through getters; any key missing from the JSON
 * leaves its field null.
 */
package com.jallazo.gardalandexpress.dto.ride;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class RideEntry {

    @Expose
    @SerializedName("locale")
    String locale;
    @Expose
    @SerializedName("title")
    String title;
    @Expose
    @SerializedName("description")
    String description;
    @Expose
    @SerializedName("information")
    String information;
    @Expose
    @SerializedName("restriction")
    String restriction;

    public final String getLocale() {
        return this.locale;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Alias of getTitle: both read the same title field, so a caller asking for a name gets the
     * title.
     */
    public final String getName() {
        return this.title;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getInformation() {
        return this.information;
    }

    public final String getRestriction() {
        return this.restriction;
    }
}
