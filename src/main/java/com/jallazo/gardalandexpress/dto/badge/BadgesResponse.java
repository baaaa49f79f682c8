/*
 * Badge-list reply: data holds a version string next to the list of BadgeItem objects, so a reader
 * reaches one badge through getData().getBadges().
 */
package com.jallazo.gardalandexpress.dto.badge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import common.BaseResponse;

import java.util.List;

public final class BadgesResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    Data data;

    /**
     * Nested wrapper that mirrors the JSON object under data; either getter returns null when its
     * key is missing.
     */
    public static final class Data {

        @Expose
        @SerializedName("version")
        String version;
        @Expose
        @SerializedName("badges")
        List<BadgeItem> badges = null;

        public final String getVersion() {
            return this.version;
        }

        public final List<BadgeItem> getBadges() {
            return this.badges;
        }
    }

    public final Data getData() {
        return this.data;
    }
}
