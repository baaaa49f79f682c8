// Stand-in for the Adyen checkout SDK, whose artifact is not served here (com.adyen.checkout:components-core).
package com.adyen.checkout.components.core.paymentmethod;

/** Details of a MOLPay online-banking payment. */
public final class MolpayPaymentMethod extends IssuerListPaymentMethod {
}
