// Stand-in for the Adyen checkout SDK, whose artifact is not served here (com.adyen.checkout:components-core).
package com.adyen.checkout.components.core.paymentmethod;

/** Details of an eContext payment: the shopper's name and contact. */
public abstract class EContextPaymentMethod extends PaymentMethodDetails {
    public String firstName;
    public String lastName;
    public String telephoneNumber;
    public String shopperEmail;
}
