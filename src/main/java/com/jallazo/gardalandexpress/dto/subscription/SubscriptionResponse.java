package com.jallazo.gardalandexpress.dto.subscription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import common.BaseResponse;

import java.util.List;

public final class SubscriptionResponse extends BaseResponse {

    @Expose
    @SerializedName("subscription")
    SubscriptionDto subscription;
    @Expose
    @SerializedName("data")
    List<SubscriptionDto> data = null;

    public final List<SubscriptionDto> getResult() {
        return this.data;
    }

    public final List<SubscriptionDto> getSubscriptions() {
        return this.data;
    }

    /**
     * The one subscription an add call acted on; data still holds all of the user's subscriptions.
     */
    public final SubscriptionDto getSubscription() {
        return this.subscription;
    }
}
