// Stand-in for the Adyen checkout SDK, whose artifact is not served here (com.adyen.checkout:econtext).
package com.adyen.checkout.econtext.internal.provider;

import actions.ActionHandling;
import com.adyen.checkout.action.core.internal.ui.DefaultGenericActionDelegate;
import com.adyen.checkout.components.core.CheckoutConfiguration;
import com.adyen.checkout.components.core.PaymentComponentData;
import com.adyen.checkout.components.core.PaymentComponentState;
import com.adyen.checkout.components.core.PaymentMethod;
import com.adyen.checkout.components.core.internal.ComponentEventHandler;
import com.adyen.checkout.components.core.internal.data.api.AnalyticsRepository;
import com.adyen.checkout.components.core.paymentmethod.EContextPaymentMethod;
import com.adyen.checkout.econtext.internal.ui.EContextDelegate;
import econtext.EContextComponentBase;
import econtext.EContextConfigurationBase;
import java.util.List;
import options.ProviderOptions;

/**
 * Creates the component of an eContext payment method (the shopper gives name and contact, then
 * pays elsewhere). Subclasses name the types they serve, find their configuration and make their
 * component, state and details.
 */
public abstract class EContextComponentProvider {
    private final Class<? extends EContextComponentBase> componentClass;
    protected final ProviderOptions options;
    protected final AnalyticsRepository analyticsRepository;

    protected EContextComponentProvider(Class<? extends EContextComponentBase> componentClass,
            ProviderOptions options, AnalyticsRepository analyticsRepository) {
        this.componentClass = componentClass;
        this.options = options;
        this.analyticsRepository = analyticsRepository;
    }

    /** The component for the payment method; a payment method of another type is refused. */
    public EContextComponentBase get(PaymentMethod paymentMethod, CheckoutConfiguration checkoutConfiguration,
            ComponentEventHandler eventHandler) {
        if (!getSupportedPaymentMethods().contains(paymentMethod.type)) {
            throw new IllegalArgumentException("Unsupported payment method " + paymentMethod.type);
        }
        EContextDelegate delegate = new EContextDelegate(this, paymentMethod, getConfiguration(checkoutConfiguration));
        return componentClass.cast(createComponent(delegate, new DefaultGenericActionDelegate(), new ActionHandling(), eventHandler));
    }

    public abstract EContextConfigurationBase getConfiguration(CheckoutConfiguration checkoutConfiguration);

    public abstract PaymentComponentState createComponentState(PaymentComponentData data, boolean isValid, boolean isReady);

    public abstract List<String> getSupportedPaymentMethods();

    public abstract EContextComponentBase createComponent(EContextDelegate delegate,
            DefaultGenericActionDelegate genericActionDelegate, ActionHandling actionHandling,
            ComponentEventHandler eventHandler);

    public abstract EContextPaymentMethod createPaymentMethod();
}
