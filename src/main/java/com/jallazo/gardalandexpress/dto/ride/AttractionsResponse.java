/*
 * Attraction list reply: data holds a version string next to the list of AttractionDto, which a
 * reader reaches through getData().getAttractions().
 */
package com.jallazo.gardalandexpress.dto.ride;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import common.BaseResponse;

import java.util.List;

public final class AttractionsResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    Data data;

    /**
     * Mirrors the JSON object under data; getData returns null if data is absent, and the list is
     * null if attractions is absent.
     */
    public static final class Data {

        @Expose
        @SerializedName("version")
        String version;
        @Expose
        @SerializedName("attractions")
        List<AttractionDto> attractions = null;

        public final String getVersion() {
            return this.version;
        }

        public final List<AttractionDto> getAttractions() {
            return this.attractions;
        }
    }

    public final Data getData() {
        return this.data;
    }
}
