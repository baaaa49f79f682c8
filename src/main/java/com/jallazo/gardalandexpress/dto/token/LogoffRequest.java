package com.jallazo.gardalandexpress.dto.token;

/**
 * The name LogoffClickListener builds; TokenService.logoff declares LoginRequest.
 */
public final class LogoffRequest extends LoginRequest {
}
