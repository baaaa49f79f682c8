package com.jallazo.gardalandexpress.api;

import com.jallazo.gardalandexpress.dto.ride.AttractionsResponse;
import com.jallazo.gardalandexpress.dto.ride.RideTimesResponse;

import pe.b_2;

import re.f_2;
import re.s_2;

public interface RideService {
    @f_2("/api/v1/ride")
    b_2<AttractionsResponse> getAttractions();

    /**
     * rideId is a String that fills the {rideId} part of the path.
     */
    @f_2("/api/v1/ride/timetable/{rideId}")
    b_2<RideTimesResponse> getTimeTable(@s_2("rideId") String rideId);
}
