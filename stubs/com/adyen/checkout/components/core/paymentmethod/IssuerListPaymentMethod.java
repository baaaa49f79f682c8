// Stand-in for the Adyen checkout SDK, whose artifact is not served here (com.adyen.checkout:components-core).
package com.adyen.checkout.components.core.paymentmethod;

/** Details of a payment method paid through an issuer (a bank) the shopper picks. */
public abstract class IssuerListPaymentMethod extends PaymentMethodDetails {
    public String issuer;
}
