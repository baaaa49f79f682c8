// Stand-in for the Adyen checkout SDK, whose artifact is not served here (com.adyen.checkout:components-core).
package com.adyen.checkout.components.core.internal;

import com.adyen.checkout.components.core.PaymentComponentState;

/** Receives each new state of a payment component. */
public interface ComponentEventHandler {
    void onPaymentComponentEvent(PaymentComponentState state);
}
