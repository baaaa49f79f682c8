/*
 * Adapts MOLPay payments to the shared issuer-list provider, through hooks that the base provider
 * calls to get type-specific objects. Unlike the single-key lookup in other providers, the
 * configuration is found by trying each supported payment-method type as a key in turn. Every
 * other hook just builds the matching MOLPay class, and no state is kept between calls.
 */
package checkout.molpay

import actions.ActionHandling
import com.adyen.checkout.action.core.internal.ui.DefaultGenericActionDelegate
import com.adyen.checkout.components.core.PaymentComponentData
import com.adyen.checkout.components.core.CheckoutConfiguration
import com.adyen.checkout.components.core.PaymentComponentState
import com.adyen.checkout.components.core.internal.ComponentEventHandler
import com.adyen.checkout.components.core.paymentmethod.IssuerListPaymentMethod
import com.adyen.checkout.components.core.paymentmethod.MolpayPaymentMethod
import com.adyen.checkout.molpay.MolpayComponentState
import com.adyen.checkout.molpay.MolpayConfiguration
import issuer.IssuerListComponentBase
import issuer.IssuerListConfigurationBase
import options.ProviderOptions

/**
 * Component provider for MOLPay payments.
 */
class MolpayProvider(
    client: ProviderOptions?,
    dataApi: com.adyen.checkout.components.core.internal.data.api.AnalyticsRepository?,
) : com.adyen.checkout.issuerlist.internal.provider.IssuerListComponentProvider(com.adyen.checkout.molpay.MolpayComponent::class.java, client, dataApi) {

    /**
     * Returns a new, empty payment method object on each call.
     */
    override fun createPaymentMethod(): IssuerListPaymentMethod = MolpayPaymentMethod()

    /**
     * Reuses the component's list of types, which `getConfiguration` also uses as its lookup keys.
     */
    override fun getSupportedPaymentMethods(): List<String> = com.adyen.checkout.molpay.MolpayComponent.PAYMENT_METHOD_TYPES

    /**
     * Wraps the data and both flags unchanged in the MOLPay state type.
     */
    override fun createComponentState(data: PaymentComponentData, isValid: Boolean, isReady: Boolean): PaymentComponentState {
        return MolpayComponentState(data, isValid, isReady)
    }

    override fun getConfiguration(checkoutConfiguration: CheckoutConfiguration): IssuerListConfigurationBase? {
        // Tries each type key in list order and returns the first configuration found. If no key
        // matches, or the list is empty, it returns null; an entry of another type throws
        // ClassCastException.
        var c: MolpayConfiguration?
        for (key in com.adyen.checkout.molpay.MolpayComponent.PAYMENT_METHOD_TYPES) {
            c = checkoutConfiguration.getConfiguration(key) as MolpayConfiguration?
            if (c != null) return c
        }
        return null
    }

    override fun createComponent(
        view: com.adyen.checkout.issuerlist.internal.ui.IssuerListDelegate?,
        delegate: DefaultGenericActionDelegate?,
        tracker: ActionHandling?,
        stateHandler: ComponentEventHandler?,
    ): IssuerListComponentBase {
        // Passes all four collaborators straight to the component constructor, nulls included.
        return com.adyen.checkout.molpay.MolpayComponent(view, delegate, tracker, stateHandler)
    }
}
