/*
 * One fast-track offer shown by the app: a string id, an enabled flag, a name, a description and
 * an image.
 */
package com.jallazo.gardalandexpress.dto.fasttrack;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class FastTrackDto {

    /**
     * The id is a String, unlike the int ids that attractions and bookings use.
     */
    @Expose
    @SerializedName("id")
    String id;
    /**
     * A primitive boolean, so an offer whose JSON has no enabled key reads as disabled.
     */
    @Expose
    @SerializedName("enabled")
    boolean enabled;
    @Expose
    @SerializedName("name")
    String name;
    @Expose
    @SerializedName("description")
    String description;
    @Expose
    @SerializedName("image")
    String image;

    public final String getId() {
        return this.id;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final String getName() {
        return this.name;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getImage() {
        return this.image;
    }
}
