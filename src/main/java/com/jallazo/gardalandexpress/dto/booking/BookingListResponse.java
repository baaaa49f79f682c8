/*
 * Reply with a list of bookings; getBookings and getResult return the same list reference, which
 * is null when data is missing.
 */
package com.jallazo.gardalandexpress.dto.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import common.BaseResponse;

import java.util.List;

public final class BookingListResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    List<BookingDto> data = null;

    public final List<BookingDto> getBookings() {
        return this.data;
    }

    public final List<BookingDto> getResult() {
        return this.data;
    }
}
