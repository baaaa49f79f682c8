package com.jallazo.gardalandexpress.api;

import com.jallazo.gardalandexpress.dto.waitingtime.WaitingTimeResponse;

import pe.b_2;

import re.f_2;

public interface WaitingTimeService {
    /**
     * Takes no arguments; all waiting times arrive as one response.
     */
    @f_2("/api/v1/waitingtime")
    b_2<WaitingTimeResponse> getWaitingTimes();
}
