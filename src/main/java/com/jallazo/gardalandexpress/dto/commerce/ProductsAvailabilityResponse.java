package com.jallazo.gardalandexpress.dto.commerce;

/**
 * The type CommerceService declares; ProductsAvailabilityCallback reads it as ProductAvailabilityResponse.
 */
public final class ProductsAvailabilityResponse extends ProductAvailabilityResponse {
}
