// Stand-in for the Adyen checkout SDK, whose artifact is not served here (com.adyen.checkout:components-core).
package com.adyen.checkout.components.core;

import java.util.List;

/** The payment methods available for a payment. */
public final class PaymentMethodsApiResponse {
    public List<PaymentMethod> paymentMethods;
}
