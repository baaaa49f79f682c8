package com.jallazo.gardalandexpress.dto.commerce;

/**
 * The type CommerceService declares; the session callback reads it as AvailabilityResponse, the upsell
 * callback as CommerceResponse.
 */
public final class OrderSessionResponse extends CommerceResponse {
}
