/*
 * Activation reply: data holds one SubscriptionDto, and getResult and getSubscription both return
 * it, or null if the JSON has no data key.
 */
package com.jallazo.gardalandexpress.dto.subscription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import common.BaseResponse;

public final class SubscriptionActivateResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    SubscriptionDto data;

    public final SubscriptionDto getResult() {
        return this.data;
    }

    public final SubscriptionDto getSubscription() {
        return this.data;
    }
}
