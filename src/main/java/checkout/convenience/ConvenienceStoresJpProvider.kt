package checkout.convenience

import actions.ActionHandling
import com.adyen.checkout.action.core.internal.ui.DefaultGenericActionDelegate
import com.adyen.checkout.components.core.PaymentComponentData
import com.adyen.checkout.components.core.e_2
import com.adyen.checkout.components.core.i_2
import com.adyen.checkout.components.core.internal.j_2
import com.adyen.checkout.components.core.paymentmethod.ConvenienceStoresJPPaymentMethod
import com.adyen.checkout.components.core.paymentmethod.EContextPaymentMethod
import com.adyen.checkout.conveniencestoresjp.b_2
import com.adyen.checkout.conveniencestoresjp.c_2
import econtext.EContextComponentBase
import econtext.EContextConfigurationBase
import options.ProviderOptions

/**
 * Component provider for Japanese convenience store payments.
 */
class ConvenienceStoresJpProvider(
    client: ProviderOptions?,
    dataApi: com.adyen.checkout.components.core.internal.data.api.a_2?,
) : com.adyen.checkout.econtext.internal.provider.a_2(com.adyen.checkout.conveniencestoresjp.a_2::class.java, client, dataApi) {

    /**
     * Reads only the configuration stored under the single key "econtext_stores". Returns null
     * when nothing is stored there; a value of another type fails the cast.
     */
    override fun f(checkoutConfiguration: e_2): EContextConfigurationBase? {
        return checkoutConfiguration.c("econtext_stores") as c_2?
    }

    override fun d(data: PaymentComponentData, isValid: Boolean, isReady: Boolean): i_2 {
        return b_2(data, isValid, isReady)
    }

    /**
     * Returns the list held by the component class itself, so the provider and the component read
     * the same payment method types.
     */
    override fun g(): List<String> {
        return com.adyen.checkout.conveniencestoresjp.a_2.j
    }

    override fun a(
        view: com.adyen.checkout.econtext.internal.ui.a_2?,
        delegate: DefaultGenericActionDelegate?,
        tracker: ActionHandling?,
        stateHandler: j_2?,
    ): EContextComponentBase {
        return com.adyen.checkout.conveniencestoresjp.a_2(view, delegate, tracker, stateHandler)
    }

    override fun e(): EContextPaymentMethod {
        return ConvenienceStoresJPPaymentMethod()
    }
}
