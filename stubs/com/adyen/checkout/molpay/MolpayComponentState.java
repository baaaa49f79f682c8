// Stand-in for the Adyen checkout SDK, whose artifact is not served here (com.adyen.checkout:molpay).
package com.adyen.checkout.molpay;

import com.adyen.checkout.components.core.PaymentComponentData;
import com.adyen.checkout.components.core.PaymentComponentState;

/** The state of the MOLPay component. */
public final class MolpayComponentState extends PaymentComponentState {
    public MolpayComponentState(PaymentComponentData data, boolean isValid, boolean isReady) {
        super(data, isValid, isReady);
    }
}
