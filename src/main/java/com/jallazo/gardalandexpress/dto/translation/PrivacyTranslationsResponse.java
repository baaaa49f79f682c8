/*
 * Response carrying a flat list of TranslationEntry items under data, without the version wrapper
 * TranslationsResponse uses; getData is null if the key is absent.
 */
package com.jallazo.gardalandexpress.dto.translation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import common.BaseResponse;

import java.util.List;

public final class PrivacyTranslationsResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    List<TranslationEntry> data = null;

    public final List<TranslationEntry> getData() {
        return this.data;
    }
}
