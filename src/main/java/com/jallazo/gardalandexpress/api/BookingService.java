/*
 * Retrofit interface for bookings. One GET lists a user's bookings using the id placed in the
 * path, and three JSON POSTs add a booking by media code, validate a booking and cancel one. Add
 * and cancel both return the full BookingListResponse, while validate returns a single
 * BookingResponseDto.
 */
package com.jallazo.gardalandexpress.api;

import com.jallazo.gardalandexpress.dto.booking.BookingAddRequest;
import com.jallazo.gardalandexpress.dto.booking.BookingCancelRequest;
import com.jallazo.gardalandexpress.dto.booking.BookingListResponse;
import com.jallazo.gardalandexpress.dto.booking.BookingResponseDto;
import com.jallazo.gardalandexpress.dto.booking.BookingValidateRequest;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface BookingService {
    /**
     * userId is put into the path segment and URL-encoded by Retrofit.
     */
    @GET("/api/v1/booking/getbyuserid/{userId}")
    Call<BookingListResponse> getBooking(@Path("userId") String userId);

    @Headers({
            "Content-Type:application/json"
    })
    @POST("/api/v1/booking/addbymediacode")
    Call<BookingListResponse> add(@Body BookingAddRequest request);

    @Headers({
            "Content-Type:application/json"
    })
    @POST("/api/v1/booking/validate")
    Call<BookingResponseDto> validate(@Body BookingValidateRequest request);

    @Headers({
            "Content-Type:application/json"
    })
    @POST("/api/v1/booking/cancel")
    Call<BookingListResponse> cancel(@Body BookingCancelRequest request);
}
