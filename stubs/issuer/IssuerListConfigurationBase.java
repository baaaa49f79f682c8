// Stand-in for the Adyen checkout SDK, whose artifact is not served here (the issuer-list configuration of com.adyen.checkout:issuer-list).
package issuer;

/** The configuration of an issuer-list payment method. */
public abstract class IssuerListConfigurationBase {
}
