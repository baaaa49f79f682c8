// Stand-in for the Adyen checkout SDK, whose artifact is not served here (com.adyen.checkout:convenience-stores-jp).
package com.adyen.checkout.conveniencestoresjp;

import actions.ActionHandling;
import com.adyen.checkout.action.core.internal.ui.DefaultGenericActionDelegate;
import com.adyen.checkout.components.core.internal.ComponentEventHandler;
import com.adyen.checkout.econtext.internal.ui.EContextDelegate;
import econtext.EContextComponentBase;
import java.util.Collections;
import java.util.List;

/** The component for payments at Japanese convenience stores. */
public final class ConvenienceStoresJPComponent extends EContextComponentBase {
    public static final List<String> PAYMENT_METHOD_TYPES = Collections.singletonList("econtext_stores");

    public ConvenienceStoresJPComponent(EContextDelegate delegate, DefaultGenericActionDelegate genericActionDelegate,
            ActionHandling actionHandling, ComponentEventHandler eventHandler) {
        super(delegate, genericActionDelegate, actionHandling, eventHandler);
    }
}
