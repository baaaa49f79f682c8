// Stand-in for the Adyen checkout SDK, whose artifact is not served here (com.adyen.checkout:convenience-stores-jp).
package com.adyen.checkout.conveniencestoresjp;

import com.adyen.checkout.components.core.PaymentComponentData;
import com.adyen.checkout.components.core.PaymentComponentState;

/** The state of the Japanese convenience-store component. */
public final class ConvenienceStoresJPComponentState extends PaymentComponentState {
    public ConvenienceStoresJPComponentState(PaymentComponentData data, boolean isValid, boolean isReady) {
        super(data, isValid, isReady);
    }
}
