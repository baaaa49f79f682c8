// Stand-in for the Adyen checkout SDK, whose artifact is not served here (com.adyen.checkout:issuer-list).
package com.adyen.checkout.issuerlist.internal.provider;

import actions.ActionHandling;
import com.adyen.checkout.action.core.internal.ui.DefaultGenericActionDelegate;
import com.adyen.checkout.components.core.CheckoutConfiguration;
import com.adyen.checkout.components.core.PaymentComponentData;
import com.adyen.checkout.components.core.PaymentComponentState;
import com.adyen.checkout.components.core.PaymentMethod;
import com.adyen.checkout.components.core.internal.ComponentEventHandler;
import com.adyen.checkout.components.core.internal.data.api.AnalyticsRepository;
import com.adyen.checkout.components.core.paymentmethod.IssuerListPaymentMethod;
import com.adyen.checkout.issuerlist.internal.ui.IssuerListDelegate;
import issuer.IssuerListComponentBase;
import issuer.IssuerListConfigurationBase;
import java.util.List;
import options.ProviderOptions;

/**
 * Creates the component of an issuer-list payment method (the shopper picks a bank). Subclasses
 * name the types they serve, find their configuration and make their component, state and details.
 */
public abstract class IssuerListComponentProvider {
    private final Class<? extends IssuerListComponentBase> componentClass;
    protected final ProviderOptions options;
    protected final AnalyticsRepository analyticsRepository;

    protected IssuerListComponentProvider(Class<? extends IssuerListComponentBase> componentClass,
            ProviderOptions options, AnalyticsRepository analyticsRepository) {
        this.componentClass = componentClass;
        this.options = options;
        this.analyticsRepository = analyticsRepository;
    }

    /** The component for the payment method; a payment method of another type is refused. */
    public IssuerListComponentBase get(PaymentMethod paymentMethod, CheckoutConfiguration checkoutConfiguration,
            ComponentEventHandler eventHandler) {
        if (!getSupportedPaymentMethods().contains(paymentMethod.type)) {
            throw new IllegalArgumentException("Unsupported payment method " + paymentMethod.type);
        }
        IssuerListDelegate delegate = new IssuerListDelegate(this, paymentMethod, getConfiguration(checkoutConfiguration));
        return componentClass.cast(createComponent(delegate, new DefaultGenericActionDelegate(), new ActionHandling(), eventHandler));
    }

    public abstract IssuerListPaymentMethod createPaymentMethod();

    public abstract List<String> getSupportedPaymentMethods();

    public abstract PaymentComponentState createComponentState(PaymentComponentData data, boolean isValid, boolean isReady);

    public abstract IssuerListConfigurationBase getConfiguration(CheckoutConfiguration checkoutConfiguration);

    public abstract IssuerListComponentBase createComponent(IssuerListDelegate delegate,
            DefaultGenericActionDelegate genericActionDelegate, ActionHandling actionHandling,
            ComponentEventHandler eventHandler);
}
