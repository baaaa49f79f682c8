package com.jallazo.gardalandexpress.dto.commerce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import common.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to createSession and orderUpsell (see OrderSessionResponse).
 */
public class AvailabilityResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    Session data;
    @Expose
    @SerializedName("messages")
    List<String> messages = null;

    /**
     * The payment session (id, data), or the upsell codes when answering an upsell request.
     */
    public static final class Session {

        @Expose
        @SerializedName("id")
        String id;
        @Expose
        @SerializedName("data")
        String data;
        @Expose
        @SerializedName("paymentMethods")
        PaymentMethodsDto paymentMethods;
        @Expose
        @SerializedName("upsells")
        ArrayList<String> upsells = null;

        public final String getId() {
            return this.id;
        }

        public final String getData() {
            return this.data;
        }

        public final PaymentMethodsDto getPaymentMethods() {
            return this.paymentMethods;
        }

        public final ArrayList<String> getUpsells() {
            return this.upsells;
        }
    }

    public final Session getResult() {
        return this.data;
    }

    /**
     * On failure, the cart lines to change, each "<productCode>/<quantity>".
     */
    public final List<String> getMessages() {
        return this.messages;
    }
}
