// Stand-in for the Adyen checkout SDK, whose artifact is not served here (com.adyen.checkout:sessions-core).
package com.adyen.checkout.sessions.core;

/** The session settings the backend sent; the app's sessions use the defaults. */
public final class SessionSetupConfiguration {
}
