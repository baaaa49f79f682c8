// Stand-in for the Adyen checkout SDK, whose artifact is not served here (com.adyen.checkout:components-core).
package com.adyen.checkout.components.core;

import com.adyen.checkout.core.Environment;

import java.util.HashMap;
import java.util.Map;

/** The configurations of the payment methods of one checkout, each under its payment method type. */
public final class CheckoutConfiguration {
    public final Environment environment;
    private final Map<String, Object> configurations = new HashMap<>();

    public CheckoutConfiguration(Environment environment) {
        this.environment = environment;
    }

    public CheckoutConfiguration addConfiguration(String paymentMethodType, Object configuration) {
        configurations.put(paymentMethodType, configuration);
        return this;
    }

    /** The configuration stored under the payment method type, or null. */
    public Object getConfiguration(String paymentMethodType) {
        return configurations.get(paymentMethodType);
    }
}
