/*
 * Fast-track list reply: data holds a version string next to the list of FastTrackDto, which a
 * reader reaches through getData().getFastTracks().
 */
package com.jallazo.gardalandexpress.dto.fasttrack;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import common.BaseResponse;

import java.util.List;

public final class FastTracksResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    Data data;

    /**
     * Same version-plus-list shape as the badge, product and attraction replies; the list is null
     * when fastTracks is missing.
     */
    public static final class Data {

        @Expose
        @SerializedName("version")
        String version;
        @Expose
        @SerializedName("fastTracks")
        List<FastTrackDto> fastTracks = null;

        public final String getVersion() {
            return this.version;
        }

        public final List<FastTrackDto> getFastTracks() {
            return this.fastTracks;
        }
    }

    public final Data getData() {
        return this.data;
    }
}
