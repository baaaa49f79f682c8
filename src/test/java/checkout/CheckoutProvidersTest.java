/*
 * Tests two payment providers. Each provider's get builds the component for a method whose type
 * matches, takes the configuration registered under that type in the CheckoutConfiguration, and
 * wires the callback so that input on the component delivers a typed state. The tests then check
 * that a type the provider does not serve is refused with IllegalArgumentException.
 */
package checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import checkout.convenience.ConvenienceStoresJpProvider;
import checkout.molpay.MolpayProvider;
import com.adyen.checkout.components.core.CheckoutConfiguration;
import com.adyen.checkout.components.core.PaymentComponentState;
import com.adyen.checkout.components.core.PaymentMethod;
import com.adyen.checkout.components.core.paymentmethod.ConvenienceStoresJPPaymentMethod;
import com.adyen.checkout.components.core.paymentmethod.MolpayPaymentMethod;
import com.adyen.checkout.conveniencestoresjp.ConvenienceStoresJPComponent;
import com.adyen.checkout.conveniencestoresjp.ConvenienceStoresJPComponentState;
import com.adyen.checkout.conveniencestoresjp.ConvenienceStoresJPConfiguration;
import com.adyen.checkout.core.Environment;
import com.adyen.checkout.molpay.MolpayComponent;
import com.adyen.checkout.molpay.MolpayComponentState;
import com.adyen.checkout.molpay.MolpayConfiguration;
import econtext.EContextComponentBase;
import issuer.IssuerListComponentBase;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class CheckoutProvidersTest {
    /**
     * Receives every state the component reports through states::add. JUnit 4 creates a new
     * instance for each test method, so index 0 is the first state emitted within the current
     * test.
     */
    private final List<PaymentComponentState> states = new ArrayList<>();

    /**
     * Sets only the type, which is all these tests need for the provider to pick its component and
     * configuration.
     */
    private static PaymentMethod method(String type) {
        PaymentMethod method = new PaymentMethod();
        method.type = type;
        return method;
    }

    @Test
    public void molpayMakesItsComponentAndStateAndRefusesOtherTypes() {
        MolpayConfiguration config = new MolpayConfiguration();
        // The configuration is registered under the same type string the method carries. The
        // assertSame below then proves the provider hands exactly this object to the component's
        // delegate.
        CheckoutConfiguration checkout = new CheckoutConfiguration(Environment.TEST).addConfiguration("molpay_ebanking_TH", config);
        MolpayProvider provider = new MolpayProvider(null, null);

        IssuerListComponentBase component = provider.get(method("molpay_ebanking_TH"), checkout, states::add);
        assertTrue(component instanceof MolpayComponent);
        assertSame(config, component.delegate.configuration);
        // Choosing an issuer makes the component emit a state. That state carries the method type
        // and the issuer "kbank" and is valid.
        component.selectIssuer("kbank");
        MolpayComponentState state = (MolpayComponentState) states.get(0);
        MolpayPaymentMethod details = (MolpayPaymentMethod) state.data.paymentMethod;
        assertEquals("molpay_ebanking_TH", details.type);
        assertEquals("kbank", details.issuer);
        assertTrue(state.isValid);

        // The provider accepts only its own type. Asking it for another provider's type throws
        // instead of returning a component.
        assertThrows(IllegalArgumentException.class, () -> provider.get(method("econtext_stores"), checkout, states::add));
    }

    @Test
    public void convenienceStoresMakeTheirComponentAndStateAndRefuseOtherTypes() {
        ConvenienceStoresJPConfiguration config = new ConvenienceStoresJPConfiguration();
        // Same pattern as the Molpay test, this time keyed by "econtext_stores".
        CheckoutConfiguration checkout = new CheckoutConfiguration(Environment.TEST).addConfiguration("econtext_stores", config);
        ConvenienceStoresJpProvider provider = new ConvenienceStoresJpProvider(null, null);

        EContextComponentBase component = provider.get(method("econtext_stores"), checkout, states::add);
        assertTrue(component instanceof ConvenienceStoresJPComponent);
        assertSame(config, component.delegate.configuration);
        // Setting all four shopper fields yields a valid state whose payment method holds the type
        // and the last name.
        component.setShopperDetails("Taro", "Yamada", "0312345678", "taro@example.jp");
        ConvenienceStoresJPComponentState state = (ConvenienceStoresJPComponentState) states.get(0);
        ConvenienceStoresJPPaymentMethod details = (ConvenienceStoresJPPaymentMethod) state.data.paymentMethod;
        assertEquals("econtext_stores", details.type);
        assertEquals("Yamada", details.lastName);
        assertTrue(state.isValid);

        // The reverse of the Molpay refusal: this provider rejects the Molpay type.
        assertThrows(IllegalArgumentException.class, () -> provider.get(method("molpay_ebanking_TH"), checkout, states::add));
    }
}
