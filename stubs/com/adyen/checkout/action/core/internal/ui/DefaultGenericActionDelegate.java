// Stand-in for the Adyen checkout SDK, whose artifact is not served here (com.adyen.checkout:action-core).
package com.adyen.checkout.action.core.internal.ui;

/** Handles the actions (redirects, vouchers) a payment may ask for; the stand-in's payments ask for none. */
public final class DefaultGenericActionDelegate {
}
