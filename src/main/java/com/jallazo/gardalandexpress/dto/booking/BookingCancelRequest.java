/*
 * Request body to cancel a booking, naming the booking id, the user and the booking's verification
 * code; the class is not final, and CancelBookingRequest extends it without new members.
 */
package com.jallazo.gardalandexpress.dto.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingCancelRequest {

    @Expose
    @SerializedName("bookingId")
    int bookingId;
    @Expose
    @SerializedName("userId")
    String userId;
    @Expose
    @SerializedName("verificationCode")
    String verificationCode;

    public final void setBookingId(int bookingId) {
        this.bookingId = bookingId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
