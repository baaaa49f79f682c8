// Stand-in for the Adyen checkout SDK, whose artifact is not served here (the eContext configuration of com.adyen.checkout:econtext).
package econtext;

/** The configuration of an eContext payment method. */
public abstract class EContextConfigurationBase {
}
