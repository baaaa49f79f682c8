// Stand-in for the Adyen checkout SDK, whose artifact is not served here (com.adyen.checkout:checkout-core).
package com.adyen.checkout.core;

/** The Adyen environment a payment runs against. */
public enum Environment {
    TEST,
    LIVE
}
