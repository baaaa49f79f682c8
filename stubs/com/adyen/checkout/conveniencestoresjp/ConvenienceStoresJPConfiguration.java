// Stand-in for the Adyen checkout SDK, whose artifact is not served here (com.adyen.checkout:convenience-stores-jp).
package com.adyen.checkout.conveniencestoresjp;

import econtext.EContextConfigurationBase;

/** The configuration of the Japanese convenience-store component. */
public final class ConvenienceStoresJPConfiguration extends EContextConfigurationBase {
}
