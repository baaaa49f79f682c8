/*
 * Request body for adding a media code to a user; AddSubscriptionRequest extends it without new
 * members.
 */
package com.jallazo.gardalandexpress.dto.subscription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscriptionAddRequest {

    @Expose
    @SerializedName("mediaCode")
    String mediaCode;
    @Expose
    @SerializedName("userId")
    String userId;
    /**
     * Primitive, so it is always serialized, as false unless setAssociateTicket(true) is called.
     */
    @Expose
    @SerializedName("associateTicket")
    boolean associateTicket;

    public final void setMediaCode(String mediaCode) {
        this.mediaCode = mediaCode;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setAssociateTicket(boolean associateTicket) {
        this.associateTicket = associateTicket;
    }
}
