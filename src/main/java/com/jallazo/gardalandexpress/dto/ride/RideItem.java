package com.jallazo.gardalandexpress.dto.ride;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RideItem {

    /**
     * Day of the week, 0 for Sunday to 6 for Saturday.
     */
    @Expose
    @SerializedName("index")
    int index;

    public final int getIndex() {
        return this.index;
    }
}
