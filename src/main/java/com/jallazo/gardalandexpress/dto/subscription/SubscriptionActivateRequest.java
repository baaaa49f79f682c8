/*
 * Request body for activating a subscription media code; ActivationRequest and SelfActivationMedia
 * extend it without new members, so either can go where this type is declared.
 */
package com.jallazo.gardalandexpress.dto.subscription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscriptionActivateRequest {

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
    @SerializedName("customerId")
    String customerId;

    /**
     * Setters are final, so subclasses cannot change how fields are filled; under Gson's default
     * settings a field never set is null and omitted.
     */
    public final void setMediaCode(String mediaCode) {
        this.mediaCode = mediaCode;
    }

    public final void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public final void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public final void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
