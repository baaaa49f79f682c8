// Stand-in for the Adyen checkout SDK, whose artifact is not served here (the parameters a component provider may override, com.adyen.checkout:components-core).
package options;

/** Settings that override a component provider's defaults; the stand-in has none. */
public final class ProviderOptions {
}
