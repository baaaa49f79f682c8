/*
 * One group of app settings: a list of key/value entries read from the JSON array under values, or
 * null if that key is absent.
 */
package com.jallazo.gardalandexpress.dto.appsetting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class AppSetting {

    @Expose
    @SerializedName("values")
    List<AppSettingEntry> values = null;

    public final List<AppSettingEntry> getValues() {
        return this.values;
    }
}
