package com.jallazo.gardalandexpress.dto.appsetting;

/**
 * The type AppSettingService declares; callbacks read it as AppSettingResponse.
 */
public final class AppSettingsResponse extends AppSettingResponse {
}
