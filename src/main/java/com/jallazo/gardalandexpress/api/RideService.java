/*
 * Retrofit interface for rides: one GET lists the attractions, and another fetches the timetable
 * of a single ride whose id is placed in the path.
 */
package com.jallazo.gardalandexpress.api;

import com.jallazo.gardalandexpress.dto.ride.AttractionsResponse;
import com.jallazo.gardalandexpress.dto.ride.RideTimesResponse;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface RideService {
    @GET("/api/v1/ride")
    Call<AttractionsResponse> getAttractions();

    @GET("/api/v1/ride/timetable/{rideId}")
    Call<RideTimesResponse> getTimeTable(@Path("rideId") String rideId);
}
