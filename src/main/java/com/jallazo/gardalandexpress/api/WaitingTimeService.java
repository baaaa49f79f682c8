package com.jallazo.gardalandexpress.api;

import com.jallazo.gardalandexpress.dto.waitingtime.WaitingTimeResponse;

import retrofit2.Call;

import retrofit2.http.GET;

public interface WaitingTimeService {
    /**
     * Takes no arguments; all waiting times arrive as one response.
     */
    @GET("/api/v1/waitingtime")
    Call<WaitingTimeResponse> getWaitingTimes();
}
