/*
 * Gson model of one translated string, addressed by language, group and key with its value text;
 * all four are strings and null when missing, so lookups keyed on them must allow null.
 */
package com.jallazo.gardalandexpress.dto.translation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class TranslationEntry {

    @Expose
    @SerializedName("language")
    String language;
    @Expose
    @SerializedName("group")
    String group;
    @Expose
    @SerializedName("key")
    String key;
    @Expose
    @SerializedName("value")
    String value;

    public final String getLanguage() {
        return this.language;
    }

    public final String getGroup() {
        return this.group;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getValue() {
        return this.value;
    }
}
