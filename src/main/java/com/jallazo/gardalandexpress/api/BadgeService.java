package com.jallazo.gardalandexpress.api;

import com.jallazo.gardalandexpress.dto.badge.BadgesResponse;

import pe.b_2;

import re.f_2;

public interface BadgeService {
    /**
     * Takes no arguments; the badge list arrives as one response.
     */
    @f_2("/api/v1/badge")
    b_2<BadgesResponse> getBadges();
}
