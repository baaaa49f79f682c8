/*
 * Retrofit interface with two GETs: one fetches all translations and the other fetches the privacy
 * texts for one language.
 */
package com.jallazo.gardalandexpress.api;

import com.jallazo.gardalandexpress.dto.translation.PrivacyTranslationsResponse;
import com.jallazo.gardalandexpress.dto.translation.TranslationsResponse;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TranslationService {
    @GET("/api/v1/translation")
    Call<TranslationsResponse> getTranslations();

    /**
     * lang is sent as a query parameter, and Retrofit leaves it out of the URL when it is null.
     */
    @GET("/api/v1/translation/privacy")
    Call<PrivacyTranslationsResponse> getPrivacyTranslations(@Query("lang") String lang);
}
