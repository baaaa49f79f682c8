/*
 * Retrofit interface with one GET that fetches fast-track data as FastTracksResponse.
 */
package com.jallazo.gardalandexpress.api;

import com.jallazo.gardalandexpress.dto.fasttrack.FastTracksResponse;

import retrofit2.Call;

import retrofit2.http.GET;

public interface FastTrackService {
    @GET("/api/v1/fasttrack")
    Call<FastTracksResponse> getFastTracks();
}
