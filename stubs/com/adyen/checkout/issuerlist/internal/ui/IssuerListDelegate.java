// Stand-in for the Adyen checkout SDK, whose artifact is not served here (com.adyen.checkout:issuer-list).
package com.adyen.checkout.issuerlist.internal.ui;

import com.adyen.checkout.components.core.PaymentComponentData;
import com.adyen.checkout.components.core.PaymentComponentState;
import com.adyen.checkout.components.core.PaymentMethod;
import com.adyen.checkout.components.core.paymentmethod.IssuerListPaymentMethod;
import com.adyen.checkout.issuerlist.internal.provider.IssuerListComponentProvider;
import issuer.IssuerListConfigurationBase;

/** Turns the issuer the shopper picks into the component's state, through its provider. */
public final class IssuerListDelegate {
    private final IssuerListComponentProvider provider;
    private final PaymentMethod paymentMethod;
    public final IssuerListConfigurationBase configuration;

    public IssuerListDelegate(IssuerListComponentProvider provider, PaymentMethod paymentMethod,
            IssuerListConfigurationBase configuration) {
        this.provider = provider;
        this.paymentMethod = paymentMethod;
        this.configuration = configuration;
    }

    /** The state once the issuer is picked; it is valid when an issuer is given. */
    public PaymentComponentState createState(String issuer) {
        IssuerListPaymentMethod details = provider.createPaymentMethod();
        details.type = paymentMethod.type;
        details.issuer = issuer;
        return provider.createComponentState(new PaymentComponentData(details), issuer != null && !issuer.isEmpty(), true);
    }
}
