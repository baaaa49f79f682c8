// Stand-in for the Adyen checkout SDK, whose artifact is not served here (com.adyen.checkout:components-core).
package com.adyen.checkout.components.core;

import com.adyen.checkout.components.core.paymentmethod.PaymentMethodDetails;

/** What a payment component sends for payment: the details the shopper entered. */
public final class PaymentComponentData {
    public final PaymentMethodDetails paymentMethod;

    public PaymentComponentData(PaymentMethodDetails paymentMethod) {
        this.paymentMethod = paymentMethod;
    }
}
