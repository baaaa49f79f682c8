package checkout.molpay

import actions.ActionHandling
import com.adyen.checkout.action.core.internal.ui.DefaultGenericActionDelegate
import com.adyen.checkout.components.core.PaymentComponentData
import com.adyen.checkout.components.core.e_2
import com.adyen.checkout.components.core.i_2
import com.adyen.checkout.components.core.internal.j_2
import com.adyen.checkout.components.core.paymentmethod.IssuerListPaymentMethod
import com.adyen.checkout.components.core.paymentmethod.MolpayPaymentMethod
import com.adyen.checkout.molpay.b_2
import com.adyen.checkout.molpay.c_2
import issuer.IssuerListComponentBase
import issuer.IssuerListConfigurationBase
import options.ProviderOptions

/**
 * Component provider for MOLPay payments.
 */
class MolpayProvider(
    client: ProviderOptions?,
    dataApi: com.adyen.checkout.components.core.internal.data.api.a_2?,
) : com.adyen.checkout.issuerlist.internal.provider.a_2(com.adyen.checkout.molpay.a_2::class.java, client, dataApi) {

    override fun f(): IssuerListPaymentMethod = MolpayPaymentMethod()

    /**
     * This is the same list the configuration lookup iterates over.
     */
    override fun h(): List<String> = com.adyen.checkout.molpay.a_2.j

    override fun e(data: PaymentComponentData, isValid: Boolean, isReady: Boolean): i_2 {
        return b_2(data, isValid, isReady)
    }

    /**
     * Tries each supported payment method type in list order and returns the first configuration
     * stored under it. Returns null when none is found, including when the list is empty.
     */
    override fun g(checkoutConfiguration: e_2): IssuerListConfigurationBase? {
        var c: c_2?
        for (key in com.adyen.checkout.molpay.a_2.j) {
            c = checkoutConfiguration.c(key) as c_2?
            if (c != null) return c
        }
        return null
    }

    override fun d(
        view: com.adyen.checkout.issuerlist.internal.ui.a_2?,
        delegate: DefaultGenericActionDelegate?,
        tracker: ActionHandling?,
        stateHandler: j_2?,
    ): IssuerListComponentBase {
        return com.adyen.checkout.molpay.a_2(view, delegate, tracker, stateHandler)
    }
}
