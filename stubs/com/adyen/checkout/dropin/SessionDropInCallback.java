// Stand-in for the Adyen checkout SDK, whose artifact is not served here (com.adyen.checkout:drop-in).
package com.adyen.checkout.dropin;

/** Receives how a drop-in payment ended. */
public interface SessionDropInCallback {
    void onDropInResult(SessionDropInResult result);
}
