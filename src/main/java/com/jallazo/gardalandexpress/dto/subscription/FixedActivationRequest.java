/*
 * Write-only request body for activating a media code, carrying the fields of
 * SubscriptionActivateRequest except customerId, plus ticketId, cardNumber, deviceCode and time.
 * It does not extend SubscriptionActivateRequest, so it cannot be passed where that type is
 * declared. Every field is a String set through its own setter; with Gson's default settings a
 * field left unset is null and left out of the JSON.
 */
package com.jallazo.gardalandexpress.dto.subscription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class FixedActivationRequest {

    @Expose
    @SerializedName("mediaCode")
    String mediaCode;
    @Expose
    @SerializedName("verificationCode")
    String verificationCode;
    @Expose
    @SerializedName("customerCode")
    String customerCode;
    @Expose
    @SerializedName("ticketId")
    String ticketId;
    @Expose
    @SerializedName("cardNumber")
    String cardNumber;
    @Expose
    @SerializedName("deviceCode")
    String deviceCode;
    /**
     * Kept as a plain string; no format is checked here.
     */
    @Expose
    @SerializedName("time")
    String time;

    public final void setMediaCode(String mediaCode) {
        this.mediaCode = mediaCode;
    }

    public final void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public final void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public final void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public final void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public final void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public final void setTime(String time) {
        this.time = time;
    }
}
