/*
 * Request body tying a ticket, named by ticketCode and ticketId, to a media code, customer and
 * user; AssociateSubscriptionRequest extends it without new members. All five fields are strings
 * set through final setters and nothing reads them back, so the class only feeds Gson
 * serialization; fields left unset stay null.
 */
package com.jallazo.gardalandexpress.dto.subscription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscriptionAssociateRequest {

    @Expose
    @SerializedName("ticketCode")
    String ticketCode;
    @Expose
    @SerializedName("ticketId")
    String ticketId;
    @Expose
    @SerializedName("mediaCode")
    String mediaCode;
    @Expose
    @SerializedName("customerId")
    String customerId;
    @Expose
    @SerializedName("userId")
    String userId;

    public final void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }

    public final void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public final void setMediaCode(String mediaCode) {
        this.mediaCode = mediaCode;
    }

    public final void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }
}
