// Stand-in for the Adyen checkout SDK, whose artifact is not served here (com.adyen.checkout:components-core).
package com.adyen.checkout.components.core;

/** The state of a payment component: its data, and whether they are complete and the component ready. */
public abstract class PaymentComponentState {
    public final PaymentComponentData data;
    public final boolean isValid;
    public final boolean isReady;

    protected PaymentComponentState(PaymentComponentData data, boolean isValid, boolean isReady) {
        this.data = data;
        this.isValid = isValid;
        this.isReady = isReady;
    }
}
