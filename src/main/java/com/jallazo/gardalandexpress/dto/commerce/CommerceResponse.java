/*
 * Adds getData, which returns the same session object that getResult returns.
 */
package com.jallazo.gardalandexpress.dto.commerce;

public class CommerceResponse extends AvailabilityResponse {

    public final AvailabilityResponse.Session getData() {
        return this.data;
    }
}
