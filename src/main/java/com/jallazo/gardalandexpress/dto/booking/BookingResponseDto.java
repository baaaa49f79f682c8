/*
 * Reply that carries one BookingDto under data rather than a list, so a missing booking shows up
 * as null.
 */
package com.jallazo.gardalandexpress.dto.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import common.BaseResponse;

public final class BookingResponseDto extends BaseResponse {

    @Expose
    @SerializedName("data")
    BookingDto data;

    /**
     * The one booking validate returns, despite the name.
     */
    public final BookingDto getBookingList() {
        return this.data;
    }
}
