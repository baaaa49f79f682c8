/*
 * Gson model of one per-attraction daily counter inside SubscriptionDto.dailyAttractionsLimit: an
 * attraction id with its maximum and used access counts.
 */
package com.jallazo.gardalandexpress.dto.subscription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class DailyLimitDto {

    /**
     * Primitive ints, so a key missing from the JSON reads as 0, not null.
     */
    @Expose
    @SerializedName("attractionId")
    int attractionId;
    @Expose
    @SerializedName("maxAccesses")
    int maxAccesses;
    @Expose
    @SerializedName("usedAccesses")
    int usedAccesses;

    public final int getAttractionId() {
        return this.attractionId;
    }

    public final int getMaxAccesses() {
        return this.maxAccesses;
    }

    public final int getUsedAccesses() {
        return this.usedAccesses;
    }
}
