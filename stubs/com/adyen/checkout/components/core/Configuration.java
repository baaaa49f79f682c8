// Stand-in for the Adyen checkout SDK, whose artifact is not served here (com.adyen.checkout:components-core).
package com.adyen.checkout.components.core;

/** The merchant settings a payment method carries. */
public final class Configuration {
    public String merchantId;
    public String gatewayMerchantId;
}
