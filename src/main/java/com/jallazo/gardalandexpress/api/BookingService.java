package com.jallazo.gardalandexpress.api;

import com.jallazo.gardalandexpress.dto.booking.BookingAddRequest;
import com.jallazo.gardalandexpress.dto.booking.BookingCancelRequest;
import com.jallazo.gardalandexpress.dto.booking.BookingListResponse;
import com.jallazo.gardalandexpress.dto.booking.BookingResponseDto;
import com.jallazo.gardalandexpress.dto.booking.BookingValidateRequest;

import pe.b_2;

import re.a_2;
import re.f_2;
import re.k_2;
import re.o_2;
import re.s_2;

public interface BookingService {
    /**
     * The {userId} placeholder in the path has the same name as the userId argument.
     */
    @f_2("/api/v1/booking/getbyuserid/{userId}")
    b_2<BookingListResponse> getBooking(@s_2("userId") String userId);

    @k_2({
            "Content-Type:application/json"
    })
    @o_2("/api/v1/booking/addbymediacode")
    b_2<BookingListResponse> add(@a_2 BookingAddRequest request);

    /**
     * Validate returns one BookingResponseDto, while add and cancel return the whole booking list.
     */
    @k_2({
            "Content-Type:application/json"
    })
    @o_2("/api/v1/booking/validate")
    b_2<BookingResponseDto> validate(@a_2 BookingValidateRequest request);

    @k_2({
            "Content-Type:application/json"
    })
    @o_2("/api/v1/booking/cancel")
    b_2<BookingListResponse> cancel(@a_2 BookingCancelRequest request);
}
