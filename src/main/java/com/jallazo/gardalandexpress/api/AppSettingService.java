package com.jallazo.gardalandexpress.api;

import com.jallazo.gardalandexpress.dto.appsetting.AppSettingsResponse;

import pe.b_2;

import re.f_2;

public interface AppSettingService {
    /**
     * Takes no arguments and returns all app settings in one response.
     */
    @f_2("/api/appsetting")
    b_2<AppSettingsResponse> getAppSettings();
}
