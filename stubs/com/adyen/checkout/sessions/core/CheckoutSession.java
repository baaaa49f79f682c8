// Stand-in for the Adyen checkout SDK, whose artifact is not served here (com.adyen.checkout:sessions-core).
package com.adyen.checkout.sessions.core;

import com.adyen.checkout.core.Environment;

/** A payment session with the environment it runs in, as drop-in takes it. */
public final class CheckoutSession {
    public final SessionSetupResponse sessionSetupResponse;
    public final Environment environment;

    public CheckoutSession(SessionSetupResponse sessionSetupResponse, Environment environment) {
        this.sessionSetupResponse = sessionSetupResponse;
        this.environment = environment;
    }
}
