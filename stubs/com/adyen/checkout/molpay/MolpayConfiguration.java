// Stand-in for the Adyen checkout SDK, whose artifact is not served here (com.adyen.checkout:molpay).
package com.adyen.checkout.molpay;

import issuer.IssuerListConfigurationBase;

/** The configuration of the MOLPay component. */
public final class MolpayConfiguration extends IssuerListConfigurationBase {
}
