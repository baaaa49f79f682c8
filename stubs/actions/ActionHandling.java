// Stand-in for the Adyen checkout SDK, whose artifact is not served here (the action handling of com.adyen.checkout:action-core).
package actions;

/** The action handling a payment component is given; the stand-in's payments need no action. */
public final class ActionHandling {
}
