package com.jallazo.gardalandexpress.api;

import com.jallazo.gardalandexpress.dto.fasttrack.FastTracksResponse;

import pe.b_2;

import re.f_2;

public interface FastTrackService {
    /**
     * Takes no arguments; the fast track list arrives as one response.
     */
    @f_2("/api/v1/fasttrack")
    b_2<FastTracksResponse> getFastTracks();
}
