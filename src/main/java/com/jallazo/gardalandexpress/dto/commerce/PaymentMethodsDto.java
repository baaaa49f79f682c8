/*
 * List of the payment methods offered for a payment session, as carried in
 * AvailabilityResponse.Session. Each Method gives a name, a type and the card brands it accepts.
 */
package com.jallazo.gardalandexpress.dto.commerce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class PaymentMethodsDto {

    @Expose
    @SerializedName("paymentMethods")
    List<Method> paymentMethods = null;

    public static final class Method {

        @Expose
        @SerializedName("name")
        String name;
        @Expose
        @SerializedName("type")
        String type;
        @Expose
        @SerializedName("brands")
        List<String> brands = null;
        /**
         * Because configuration is typed Object, Gson fills it with generic maps, lists, strings,
         * numbers or booleans as the JSON dictates, and readers must cast the value themselves.
         */
        @Expose
        @SerializedName("configuration")
        Object configuration;

        public final String getName() {
            return this.name;
        }

        public final String getType() {
            return this.type;
        }

        public final List<String> getBrands() {
            return this.brands;
        }

        public final Object getConfiguration() {
            return this.configuration;
        }
    }

    public final List<Method> getPaymentMethods() {
        return this.paymentMethods;
    }
}
