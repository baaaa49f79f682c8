/*
 * Request body for adding a booking on one attraction for a user, listing the media codes the
 * booking covers.
 */
package com.jallazo.gardalandexpress.dto.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class BookingAddRequest {

    @Expose
    @SerializedName("mediaCodes")
    List<String> mediaCodes = null;
    @Expose
    @SerializedName("userId")
    String userId;
    /**
     * Because attractionId is an int, an id that is never set is sent as 0 rather than left out.
     */
    @Expose
    @SerializedName("attractionId")
    int attractionId;

    public final void setMediaCodes(List<String> mediaCodes) {
        this.mediaCodes = mediaCodes;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setAttractionId(int attractionId) {
        this.attractionId = attractionId;
    }
}
