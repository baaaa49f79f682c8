/*
 * Retrofit interface with one GET that returns the badge list as BadgesResponse.
 */
package com.jallazo.gardalandexpress.api;

import com.jallazo.gardalandexpress.dto.badge.BadgesResponse;

import retrofit2.Call;

import retrofit2.http.GET;

public interface BadgeService {
    @GET("/api/v1/badge")
    Call<BadgesResponse> getBadges();
}
