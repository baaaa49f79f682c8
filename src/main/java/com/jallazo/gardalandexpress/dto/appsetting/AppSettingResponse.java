/*
 * Settings reply whose data is a list of AppSetting groups, each with its own entry list;
 * AppSettingsResponse extends it without adding members.
 */
package com.jallazo.gardalandexpress.dto.appsetting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import common.BaseResponse;

import java.util.List;

public class AppSettingResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    List<AppSetting> data = null;

    public final List<AppSetting> getData() {
        return this.data;
    }
}
