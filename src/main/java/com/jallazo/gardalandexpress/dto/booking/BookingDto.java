/*
 * Server form of one booking: identifiers, the attraction it is for, the media codes it covers,
 * its status and its call timing, all behind read-only getters. BookingListResponse delivers these
 * as a list, and BookingResponseDto delivers a single one.
 */
package com.jallazo.gardalandexpress.dto.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One booking as the server sends it, under the names of the Booking model. Dates are epoch seconds.
 */
public final class BookingDto {

    @Expose
    @SerializedName("id")
    int id;
    @Expose
    @SerializedName("userId")
    String userId;
    @Expose
    @SerializedName("isActive")
    boolean isActive;
    /**
     * code is an int here, while BookingValidateRequest sends its code field as a String.
     */
    @Expose
    @SerializedName("code")
    int code;
    @Expose
    @SerializedName("mediaCodes")
    List<String> mediaCodes = null;
    /**
     * BookingCancelRequest and BookingValidateRequest each carry a verificationCode field of their
     * own next to the booking id.
     */
    @Expose
    @SerializedName("verificationCode")
    String verificationCode;
    @Expose
    @SerializedName("attractionId")
    int attractionId;
    @Expose
    @SerializedName("attractionName")
    String attractionName;
    /**
     * estimatedCall, expireDate, callDate and usedDate are primitive longs, so a key missing from
     * the JSON leaves 0, which reads as the epoch itself rather than as no date.
     */
    @Expose
    @SerializedName("estimatedCall")
    long estimatedCall;
    @Expose
    @SerializedName("expireDate")
    long expireDate;
    @Expose
    @SerializedName("callDate")
    long callDate;
    @Expose
    @SerializedName("usedDate")
    long usedDate;
    /**
     * Status is a plain int; this class gives its values no names, and any comparison with status
     * constants happens in the code that reads it.
     */
    @Expose
    @SerializedName("status")
    int status;
    /**
     * estimatedTime is an int, unlike the long date fields above, and this class gives it no unit.
     */
    @Expose
    @SerializedName("estimatedTime")
    int estimatedTime;
    /**
     * timeTable, like isActive, is a primitive boolean and is false when its key is absent.
     */
    @Expose
    @SerializedName("timeTable")
    boolean timeTable;

    public final int getId() {
        return this.id;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final boolean isActive() {
        return this.isActive;
    }

    public final int getCode() {
        return this.code;
    }

    public final List<String> getMediaCodes() {
        return this.mediaCodes;
    }

    public final String getVerificationCode() {
        return this.verificationCode;
    }

    public final int getAttractionId() {
        return this.attractionId;
    }

    public final String getAttractionName() {
        return this.attractionName;
    }

    public final long getEstimatedCall() {
        return this.estimatedCall;
    }

    public final long getExpireDate() {
        return this.expireDate;
    }

    public final long getCallDate() {
        return this.callDate;
    }

    public final long getUsedDate() {
        return this.usedDate;
    }

    public final int getStatus() {
        return this.status;
    }

    public final int getEstimatedTime() {
        return this.estimatedTime;
    }

    public final boolean isTimeTable() {
        return this.timeTable;
    }
}
