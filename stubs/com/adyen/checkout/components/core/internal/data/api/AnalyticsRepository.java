// Stand-in for the Adyen checkout SDK, whose artifact is not served here (com.adyen.checkout:components-core).
package com.adyen.checkout.components.core.internal.data.api;

/** Where a component provider may send checkout analytics; the stand-in sends none. */
public interface AnalyticsRepository {
}
