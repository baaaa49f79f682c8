// Stand-in for the Adyen checkout SDK, whose artifact is not served here (the eContext component of com.adyen.checkout:econtext).
package econtext;

import actions.ActionHandling;
import com.adyen.checkout.action.core.internal.ui.DefaultGenericActionDelegate;
import com.adyen.checkout.components.core.internal.ComponentEventHandler;
import com.adyen.checkout.econtext.internal.ui.EContextDelegate;

/** A payment component where the shopper gives name and contact; each input gives the event handler a new state. */
public abstract class EContextComponentBase {
    public final EContextDelegate delegate;
    private final ComponentEventHandler eventHandler;

    protected EContextComponentBase(EContextDelegate delegate, DefaultGenericActionDelegate genericActionDelegate,
            ActionHandling actionHandling, ComponentEventHandler eventHandler) {
        this.delegate = delegate;
        this.eventHandler = eventHandler;
    }

    public void setShopperDetails(String firstName, String lastName, String telephoneNumber, String shopperEmail) {
        eventHandler.onPaymentComponentEvent(delegate.createState(firstName, lastName, telephoneNumber, shopperEmail));
    }
}
