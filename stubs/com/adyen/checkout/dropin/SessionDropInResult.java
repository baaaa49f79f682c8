// Stand-in for the Adyen checkout SDK, whose artifact is not served here (com.adyen.checkout:drop-in).
package com.adyen.checkout.dropin;

/** How a drop-in payment ended: finished with a result code, cancelled by the shopper, or failed. */
public abstract class SessionDropInResult {
    private SessionDropInResult() {
    }

    /** The payment went through to the end; resultCode is "Authorised" when it was paid. */
    public static final class Finished extends SessionDropInResult {
        private final String resultCode;

        public Finished(String resultCode) {
            this.resultCode = resultCode;
        }

        public String getResultCode() {
            return resultCode;
        }
    }

    public static final class CancelledByUser extends SessionDropInResult {
    }

    public static final class Error extends SessionDropInResult {
        private final String reason;

        public Error(String reason) {
            this.reason = reason;
        }

        public String getReason() {
            return reason;
        }
    }
}
