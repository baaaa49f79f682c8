/*
 * Plugs convenience-store payments into the shared EContext provider. It does this by supplying
 * the type-specific configuration, component state, component, payment method and list of
 * supported types. The base provider calls these hooks, and each one only builds or looks up the
 * matching convenience-store class, with no state kept here.
 */
package checkout.convenience

import actions.ActionHandling
import com.adyen.checkout.action.core.internal.ui.DefaultGenericActionDelegate
import com.adyen.checkout.components.core.PaymentComponentData
import com.adyen.checkout.components.core.CheckoutConfiguration
import com.adyen.checkout.components.core.PaymentComponentState
import com.adyen.checkout.components.core.internal.ComponentEventHandler
import com.adyen.checkout.components.core.paymentmethod.ConvenienceStoresJPPaymentMethod
import com.adyen.checkout.components.core.paymentmethod.EContextPaymentMethod
import com.adyen.checkout.conveniencestoresjp.ConvenienceStoresJPComponentState
import com.adyen.checkout.conveniencestoresjp.ConvenienceStoresJPConfiguration
import econtext.EContextComponentBase
import econtext.EContextConfigurationBase
import options.ProviderOptions

/**
 * Component provider for Japanese convenience store payments.
 */
class ConvenienceStoresJpProvider(
    client: ProviderOptions?,
    dataApi: com.adyen.checkout.components.core.internal.data.api.AnalyticsRepository?,
) : com.adyen.checkout.econtext.internal.provider.EContextComponentProvider(com.adyen.checkout.conveniencestoresjp.ConvenienceStoresJPComponent::class.java, client, dataApi) {

    /**
     * Looks up a single fixed key. A missing entry gives null, and an entry of another
     * configuration type under that key throws ClassCastException.
     */
    override fun getConfiguration(checkoutConfiguration: CheckoutConfiguration): EContextConfigurationBase? {
        return checkoutConfiguration.getConfiguration("econtext_stores") as ConvenienceStoresJPConfiguration?
    }

    /**
     * Wraps the data and both flags unchanged in the convenience-store state type.
     */
    override fun createComponentState(data: PaymentComponentData, isValid: Boolean, isReady: Boolean): PaymentComponentState {
        return ConvenienceStoresJPComponentState(data, isValid, isReady)
    }

    /**
     * Returns the component's own list of type strings, so this provider and the component report
     * the same types.
     */
    override fun getSupportedPaymentMethods(): List<String> {
        return com.adyen.checkout.conveniencestoresjp.ConvenienceStoresJPComponent.PAYMENT_METHOD_TYPES
    }

    /**
     * Passes all four collaborators straight to the component constructor, nulls included.
     */
    override fun createComponent(
        view: com.adyen.checkout.econtext.internal.ui.EContextDelegate?,
        delegate: DefaultGenericActionDelegate?,
        tracker: ActionHandling?,
        stateHandler: ComponentEventHandler?,
    ): EContextComponentBase {
        return com.adyen.checkout.conveniencestoresjp.ConvenienceStoresJPComponent(view, delegate, tracker, stateHandler)
    }

    /**
     * Returns a new, empty payment method object on each call.
     */
    override fun createPaymentMethod(): EContextPaymentMethod {
        return ConvenienceStoresJPPaymentMethod()
    }
}
