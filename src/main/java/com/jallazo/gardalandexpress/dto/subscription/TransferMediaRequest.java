/*
 * Request body moving items from a source customer to a user, naming a ticket code plus lists of
 * item ids and media codes; it is built only through setters for Gson serialization.
 */
package com.jallazo.gardalandexpress.dto.subscription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class TransferMediaRequest {

    @Expose
    @SerializedName("ticketCode")
    String ticketCode;
    @Expose
    @SerializedName("sourceCustomerId")
    String sourceCustomerId;
    @Expose
    @SerializedName("userId")
    String userId;
    @Expose
    @SerializedName("itemIds")
    List<String> itemIds = null;
    @Expose
    @SerializedName("mediaCodes")
    List<String> mediaCodes = null;

    public final void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }

    public final void setSourceCustomerId(String sourceCustomerId) {
        this.sourceCustomerId = sourceCustomerId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Both lists are stored as the caller passes them, so later changes to the caller's list show
     * in the serialized body; null lists are omitted under Gson's default settings.
     */
    public final void setItemIds(List<String> itemIds) {
        this.itemIds = itemIds;
    }

    public final void setMediaCodes(List<String> mediaCodes) {
        this.mediaCodes = mediaCodes;
    }
}
