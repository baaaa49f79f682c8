/*
 * One badge from the badge list: a boxed id, which stays null rather than 0 when absent, and the
 * URL of the image to show.
 */
package com.jallazo.gardalandexpress.dto.badge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class BadgeItem {

    @Expose
    @SerializedName("id")
    Integer id;
    @Expose
    @SerializedName("imageUrl")
    String imageUrl;

    public final Integer getId() {
        return this.id;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }
}
