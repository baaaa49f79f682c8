// Stand-in for the Adyen checkout SDK, whose artifact is not served here (com.adyen.checkout:components-core).
package com.adyen.checkout.components.core;

/** A sum of money in minor units (cents) of its currency. */
public final class Amount {
    public String currency;
    public long value;
}
