/*
 * Request body to validate a booking, naming the booking, its verification code, the user, and a
 * code together with its type.
 */
package com.jallazo.gardalandexpress.dto.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class BookingValidateRequest {

    @Expose
    @SerializedName("bookingId")
    int bookingId;
    @Expose
    @SerializedName("verificationCode")
    String verificationCode;
    @Expose
    @SerializedName("userId")
    String userId;
    /**
     * code and type are both Strings and are sent exactly as set; BookingDto, by contrast, holds
     * code as an int.
     */
    @Expose
    @SerializedName("code")
    String code;
    @Expose
    @SerializedName("type")
    String type;

    public final void setBookingId(int bookingId) {
        this.bookingId = bookingId;
    }

    public final void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
