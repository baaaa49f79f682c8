/*
 * Translation reply whose data object pairs a version string with a list of TranslationEntry
 * items.
 */
package com.jallazo.gardalandexpress.dto.translation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import common.BaseResponse;

import java.util.List;

public final class TranslationsResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    Data data;

    /**
     * Static nested so Gson can instantiate it on its own; both fields stay null when their keys
     * are absent, and getData itself is null without a data key.
     */
    public static final class Data {

        @Expose
        @SerializedName("version")
        String version;
        @Expose
        @SerializedName("entries")
        List<TranslationEntry> entries = null;

        public final String getVersion() {
            return this.version;
        }

        public final List<TranslationEntry> getEntries() {
            return this.entries;
        }
    }

    public final Data getData() {
        return this.data;
    }
}
