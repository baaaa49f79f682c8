/*
 * Response envelope for the waiting-time call: on top of BaseResponse, it maps the JSON "data"
 * array to a list of AttractionWaitingTime.
 */
package com.jallazo.gardalandexpress.dto.waitingtime;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import common.BaseResponse;

import java.util.List;

public final class WaitingTimeResponse extends BaseResponse {

    /**
     * Stays null if the payload has no "data" key, and the getter returns this same list
     * reference.
     */
    @Expose
    @SerializedName("data")
    List<AttractionWaitingTime> waitingTimes = null;

    public final List<AttractionWaitingTime> getWaitingTimes() {
       return this.waitingTimes;
   }

}
