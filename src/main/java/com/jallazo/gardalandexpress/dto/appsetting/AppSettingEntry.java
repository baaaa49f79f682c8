/*
 * Holds one setting as a raw key string and a raw value string with no conversion, so a reader
 * must parse a value such as a version number.
 */
package com.jallazo.gardalandexpress.dto.appsetting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AppSettingEntry {

    @Expose
    @SerializedName("key")
    String key;
    @Expose
    @SerializedName("value")
    String value;

    public final String getKey() {
        return this.key;
    }

    public final String getValue() {
        return this.value;
    }
}
