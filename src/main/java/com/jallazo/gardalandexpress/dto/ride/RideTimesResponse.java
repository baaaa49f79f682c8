/*
 * Response wrapper over BaseResponse whose data array becomes a list of RideTime slots.
 */
package com.jallazo.gardalandexpress.dto.ride;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import common.BaseResponse;

import java.util.List;

public final class RideTimesResponse extends BaseResponse {

    /**
     * Null when the JSON has no data key; getResult, getRideTimes and getTimes all return this
     * same list reference.
     */
    @Expose
    @SerializedName("data")
    List<RideTime> data = null;

    public final List<RideTime> getResult() {
        return this.data;
    }

    public final List<RideTime> getRideTimes() {
        return this.data;
    }

    public final List<RideTime> getTimes() {
        return this.data;
    }
}
