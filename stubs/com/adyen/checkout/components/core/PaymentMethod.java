// Stand-in for the Adyen checkout SDK, whose artifact is not served here (com.adyen.checkout:components-core).
package com.adyen.checkout.components.core;

import java.util.List;

/** One payment method offered to the shopper; type is its Adyen type ("scheme" for cards). */
public final class PaymentMethod {
    public String name;
    public String type;
    public List<String> brands;
    public Configuration configuration;
}
