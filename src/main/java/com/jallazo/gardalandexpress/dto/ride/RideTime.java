/*
 * Gson model of a single ride time slot; getTime returns the raw string without parsing it.
 */
package com.jallazo.gardalandexpress.dto.ride;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class RideTime {

    /**
     * A slot start, "HH:mm:ss".
     */
    @Expose
    @SerializedName("time")
    String time;

    public final String getTime() {
        return this.time;
    }
}
