// Stand-in for the Adyen checkout SDK, whose artifact is not served here (com.adyen.checkout:econtext).
package com.adyen.checkout.econtext.internal.ui;

import com.adyen.checkout.components.core.PaymentComponentData;
import com.adyen.checkout.components.core.PaymentComponentState;
import com.adyen.checkout.components.core.PaymentMethod;
import com.adyen.checkout.components.core.paymentmethod.EContextPaymentMethod;
import com.adyen.checkout.econtext.internal.provider.EContextComponentProvider;
import econtext.EContextConfigurationBase;

/** Turns the shopper's name and contact into the component's state, through its provider. */
public final class EContextDelegate {
    private final EContextComponentProvider provider;
    private final PaymentMethod paymentMethod;
    public final EContextConfigurationBase configuration;

    public EContextDelegate(EContextComponentProvider provider, PaymentMethod paymentMethod,
            EContextConfigurationBase configuration) {
        this.provider = provider;
        this.paymentMethod = paymentMethod;
        this.configuration = configuration;
    }

    /** The state for the shopper's details; it is valid when all four are given. */
    public PaymentComponentState createState(String firstName, String lastName, String telephoneNumber, String shopperEmail) {
        EContextPaymentMethod details = provider.createPaymentMethod();
        details.type = paymentMethod.type;
        details.firstName = firstName;
        details.lastName = lastName;
        details.telephoneNumber = telephoneNumber;
        details.shopperEmail = shopperEmail;
        boolean isValid = true;
        for (String field : new String[] {firstName, lastName, telephoneNumber, shopperEmail}) {
            isValid &= field != null && !field.trim().isEmpty();
        }
        return provider.createComponentState(new PaymentComponentData(details), isValid, true);
    }
}
