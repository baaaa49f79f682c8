package com.jallazo.gardalandexpress.dto.booking;

/**
 * The name BookingItemBinder builds; BookingService.cancel declares BookingCancelRequest.
 */
public final class CancelBookingRequest extends BookingCancelRequest {
}
