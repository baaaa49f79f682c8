// Stand-in for the Adyen checkout SDK, whose artifact is not served here (com.adyen.checkout:components-core).
package com.adyen.checkout.components.core.paymentmethod;

/** The details of a payment method that go with a payment; type is the Adyen payment method type. */
public abstract class PaymentMethodDetails {
    public String type;
}
