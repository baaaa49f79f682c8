// Stand-in for the Adyen checkout SDK, whose artifact is not served here (the issuer-list component of com.adyen.checkout:issuer-list).
package issuer;

import actions.ActionHandling;
import com.adyen.checkout.action.core.internal.ui.DefaultGenericActionDelegate;
import com.adyen.checkout.components.core.internal.ComponentEventHandler;
import com.adyen.checkout.issuerlist.internal.ui.IssuerListDelegate;

/** A payment component where the shopper picks an issuer; each pick gives the event handler a new state. */
public abstract class IssuerListComponentBase {
    public final IssuerListDelegate delegate;
    private final ComponentEventHandler eventHandler;

    protected IssuerListComponentBase(IssuerListDelegate delegate, DefaultGenericActionDelegate genericActionDelegate,
            ActionHandling actionHandling, ComponentEventHandler eventHandler) {
        this.delegate = delegate;
        this.eventHandler = eventHandler;
    }

    public void selectIssuer(String issuer) {
        eventHandler.onPaymentComponentEvent(delegate.createState(issuer));
    }
}
