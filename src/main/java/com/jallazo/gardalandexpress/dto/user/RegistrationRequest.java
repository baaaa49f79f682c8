package com.jallazo.gardalandexpress.dto.user;

/**
 * The name the registration callers build; UserService.registration declares UserRegistrationRequest.
 */
public final class RegistrationRequest extends UserRegistrationRequest {
}
