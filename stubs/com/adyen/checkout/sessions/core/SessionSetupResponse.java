// Stand-in for the Adyen checkout SDK, whose artifact is not served here (com.adyen.checkout:sessions-core).
package com.adyen.checkout.sessions.core;

import com.adyen.checkout.components.core.Amount;
import com.adyen.checkout.components.core.PaymentMethodsApiResponse;

/** A payment session the backend created: its id and data, amount, payment methods and return URL. */
public final class SessionSetupResponse {
    public final String id;
    public final String sessionData;
    public final Amount amount;
    public final String expiresAt;
    public final PaymentMethodsApiResponse paymentMethodsApiResponse;
    public final String returnUrl;
    public final SessionSetupConfiguration configuration;
    public final String shopperLocale;

    public SessionSetupResponse(String id, String sessionData, Amount amount, String expiresAt,
            PaymentMethodsApiResponse paymentMethodsApiResponse, String returnUrl,
            SessionSetupConfiguration configuration, String shopperLocale) {
        this.id = id;
        this.sessionData = sessionData;
        this.amount = amount;
        this.expiresAt = expiresAt;
        this.paymentMethodsApiResponse = paymentMethodsApiResponse;
        this.returnUrl = returnUrl;
        this.configuration = configuration;
        this.shopperLocale = shopperLocale;
    }
}
