/*
 * Order body for the commerce service. The caller sets the user, device, date, total, reference
 * and cart lines, then calls the init methods to fill in the fixed fields. Each init method sets
 * exactly one field, so skipping one leaves channel, currency or countryCode null, or testMode
 * false.
 */
package com.jallazo.gardalandexpress.dto.commerce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import core.AppFlags;

import java.util.List;

public class OrderRequest {

    @Expose
    @SerializedName("userId")
    String userId;
    @Expose
    @SerializedName("deviceId")
    String deviceId;
    /**
     * date is sent as a String; this class neither formats nor checks it.
     */
    @Expose
    @SerializedName("date")
    String date;
    /**
     * total is not computed from items here; it is sent exactly as the caller sets it.
     */
    @Expose
    @SerializedName("total")
    float total;
    @Expose
    @SerializedName("orderReference")
    String orderReference;
    @Expose
    @SerializedName("items")
    List<CartItemDto> items = null;
    @Expose
    @SerializedName("channel")
    String channel;
    @Expose
    @SerializedName("currency")
    String currency;
    @Expose
    @SerializedName("countryCode")
    String countryCode;
    @Expose
    @SerializedName("testMode")
    boolean testMode;

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final void setTotal(float total) {
        this.total = total;
    }

    public final void setOrderReference(String orderReference) {
        this.orderReference = orderReference;
    }

    public final void setItems(List<CartItemDto> items) {
        this.items = items;
    }

    public final void initDefaults() {
        this.channel = "Android";
    }

    /**
     * Amounts are in euro, as the payment screen sends them.
     */
    public final void initPricing() {
        this.currency = "EUR";
    }

    public final void initSettings() {
        this.countryCode = "IT";
    }

    /**
     * Copies AppFlags.testMode at the time of the call, so a later change to the flag does not
     * reach a request that was already built.
     */
    public final void initFlags() {
        this.testMode = AppFlags.testMode;
    }
}
