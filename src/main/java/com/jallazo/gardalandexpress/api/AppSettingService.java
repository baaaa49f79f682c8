/*
 * Retrofit interface with one GET that fetches the app settings as AppSettingsResponse.
 */
package com.jallazo.gardalandexpress.api;

import com.jallazo.gardalandexpress.dto.appsetting.AppSettingsResponse;

import retrofit2.Call;

import retrofit2.http.GET;

public interface AppSettingService {
    @GET("/api/appsetting")
    Call<AppSettingsResponse> getAppSettings();
}
