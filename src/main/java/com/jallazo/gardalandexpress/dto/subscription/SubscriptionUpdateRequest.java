/*
 * Single-field request body carrying a customer code; with Gson's defaults it serializes as an
 * empty object until setCustomerCode is called.
 */
package com.jallazo.gardalandexpress.dto.subscription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class SubscriptionUpdateRequest {

    @Expose
    @SerializedName("customerCode")
    String customerCode;

    public final void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }
}
