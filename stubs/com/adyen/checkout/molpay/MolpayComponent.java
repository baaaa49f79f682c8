// Stand-in for the Adyen checkout SDK, whose artifact is not served here (com.adyen.checkout:molpay).
package com.adyen.checkout.molpay;

import actions.ActionHandling;
import com.adyen.checkout.action.core.internal.ui.DefaultGenericActionDelegate;
import com.adyen.checkout.components.core.internal.ComponentEventHandler;
import com.adyen.checkout.issuerlist.internal.ui.IssuerListDelegate;
import issuer.IssuerListComponentBase;
import java.util.Arrays;
import java.util.List;

/** The MOLPay online-banking component (Malaysia, Thailand, Vietnam). */
public final class MolpayComponent extends IssuerListComponentBase {
    public static final List<String> PAYMENT_METHOD_TYPES =
            Arrays.asList("molpay_ebanking_fpx_MY", "molpay_ebanking_TH", "molpay_ebanking_VN");

    public MolpayComponent(IssuerListDelegate delegate, DefaultGenericActionDelegate genericActionDelegate,
            ActionHandling actionHandling, ComponentEventHandler eventHandler) {
        super(delegate, genericActionDelegate, actionHandling, eventHandler);
    }
}
