/*
 * Response carrying a user's subscriptions as a list under data; SubscriptionTransferResponse
 * extends it without new members, and getSubscriptions returns null if data is absent.
 */
package com.jallazo.gardalandexpress.dto.subscription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import common.BaseResponse;

import java.util.List;

public class SubscriptionsResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    List<SubscriptionDto> data = null;

    public final List<SubscriptionDto> getSubscriptions() {
        return this.data;
    }
}
