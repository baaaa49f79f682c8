package com.jallazo.gardalandexpress.dto.ride;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Opening and closing time ("HH:mm") of one day of the week.
 */
public class ScheduleEntry extends RideItem {

    @Expose
    @SerializedName("openTime")
    String openTime;
    @Expose
    @SerializedName("closeTime")
    String closeTime;

    public final String getOpenTime() {
        return this.openTime;
    }

    public final String getCloseTime() {
        return this.closeTime;
    }
}
