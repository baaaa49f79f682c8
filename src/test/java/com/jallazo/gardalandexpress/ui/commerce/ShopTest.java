/*
 * Drives the shop, cart, payment and order-result screens end to end under Robolectric, using the
 * inherited backend field and waitUntil polling. Each test starts from loadCatalog, which clears
 * the session user and products and reloads the catalogue through ProductsCallback, so every test
 * sees the seeded products in AppSession. Helpers set the session cart, log in with a real token
 * from the token service, and tick the terms and press checkout. Robolectric only records started
 * activities, so each intent is read back with nextStarted and built into the next screen by hand.
 * The payment path needs DropIn.testResult set, and the session confirmed on the backend, before
 * the payment screen is built.
 */
package com.jallazo.gardalandexpress.ui.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.callbacks.ProductsCallback;
import com.adyen.checkout.dropin.DropIn;
import com.jallazo.gardalandexpress.adapters.CartAdapter;
import com.adyen.checkout.dropin.SessionDropInResult;
import com.jallazo.gardalandexpress.BackendTestBase;
import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.api.CommerceService;
import com.jallazo.gardalandexpress.api.TokenService;
import com.jallazo.gardalandexpress.dto.token.LoginRequest;
import com.jallazo.gardalandexpress.models.Attraction;
import com.jallazo.gardalandexpress.models.Cart;
import com.jallazo.gardalandexpress.models.ProductModel;
import com.jallazo.gardalandexpress.models.UserModel;
import com.jallazo.gardalandexpress.ui.profile.ProfileLoginActivity;
import com.jallazo.gardalandexpress.ui.ticket.TicketListActivity;
import core.AppSession;
import network.ServiceFactory;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Shop, cart, checkout, payment and order result against the backend stand-in (seed products). */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends BackendTestBase {
    /**
     * Application context used for intents, the products callback and the app's shared-preferences
     * file.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void loadCatalog() {
        // Each test starts logged out; nulling products makes the wait below end only when this
        // load has filled them, not on a catalogue left by an earlier test.
        AppSession.instance.user = null;
        AppSession.instance.products = null;
        ServiceFactory.create(CommerceService.class).getProducts().enqueue(new ProductsCallback(context));
        waitUntil(() -> AppSession.instance.products != null);
    }

    /** Logs anna in as the login screen and LoginCallback do: token from the backend on the user. */
    private static void logIn() throws Exception {
        UserModel user = new UserModel();
        user.email = "anna@example.com";
        user.password = "Anna#2024";
        user.loggedIn = true;
        LoginRequest request = new LoginRequest();
        request.setEmail(user.email);
        request.setPassword(user.password);
        // A blocking execute on the calling thread; body() and getData() are dereferenced
        // unchecked, so a failed login throws here instead of leaving a user without a token.
        user.token = ServiceFactory.create(TokenService.class).login(request).execute().body().getData().getAccessToken();
        AppSession.instance.user = user;
    }

    /**
     * Replaces the session cart with a mutable copy, because the screens add and remove items;
     * called with no items it leaves an empty cart.
     */
    private static void cart(Cart... items) {
        AppSession.instance.cart = new ArrayList<>(Arrays.asList(items));
    }

    /**
     * Builds a one-item line whose added stamp is a fixed past value; the tests expect such lines
     * to be dropped once the shop or checkout runs.
     */
    private static Cart yesterday(String code) {
        Cart cart = new Cart(code, 1);
        cart.setAddedd("20000101");
        return cart;
    }

    /**
     * Renders each line as code, x, quantity, e.g. two EXPRESS_TIMED become "EXPRESS_TIMEDx2", so
     * carts compare as plain string lists.
     */
    private static List<String> codes(List<Cart> cart) {
        return cart.stream().map(c -> c.getCode() + "x" + c.getQuantity()).collect(Collectors.toList());
    }

    private static Intent nextStarted(android.app.Activity activity) {
        // Peeking waits without consuming; getNextStartedActivity then pops that intent, so a
        // later call waits for a further launch.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Presses OK on the dialog shown last. */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's handler and anything it posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ticks the terms box and checks out; returns the cart screen. */
    private CartActivity checkOut() {
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        // Checkout stays disabled until the terms box is ticked; every caller relies on starting
        // from that state.
        assertFalse(cart.checkoutButton.isEnabled());
        cart.selectedCheckBox.performClick();
        cart.checkoutButton.performClick();
        return cart;
    }

    private static List<String> shown(ProductsActivity shop) {
        // Product codes held by the shop's list adapter, in display order.
        return shop.ticketAdapter.products.stream().map(p -> p.code).collect(Collectors.toList());
    }

    /** An amount in euros, as the device's locale writes it. */
    private static String euros(float amount) {
        // The default locale decides separators and symbol placement while the currency is fixed
        // to EUR, so expectations match however the JVM locale is set.
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setCurrency(Currency.getInstance("EUR"));
        return format.format(amount);
    }

    @Test
    public void shopFiltersByAttractionAndFillsTheCart() {
        // The cart starts with a stale season pass; the assertion below expects the shop to have
        // emptied it.
        cart(yesterday("SEASON_PASS"));
        // Attraction 3 must be in the session so the attractionId extra resolves to an attraction
        // the filter can select.
        AppSession.instance.setAttractions(new ArrayList<>(List.of(new Attraction.Builder(3, "Space Tower", "", "", 2, true).build())));
        ActivityController<ProductsActivity> screen = Robolectric.buildActivity(ProductsActivity.class,
                new Intent(context, ProductsActivity.class).putExtra("attractionId", 3)).setup();
        ProductsActivity shop = screen.get();
        // The adapter may appear only after setup returns, so the test polls for it.
        waitUntil(() -> shop.ticketAdapter != null);
        // paused and resumed, the screen keeps its attraction selected once
        shop.ticketAdapter = null;
        // Nulling the adapter first proves resume rebuilds it; the list below must still be
        // attraction 3's products.
        screen.pause().resume();
        waitUntil(() -> shop.ticketAdapter != null);
        assertEquals(List.of(), codes(AppSession.instance.cart));
        // attraction 3, without the upsell-only add-on
        assertEquals(List.of("EXPRESS_DAY", "SEASON_PASS"), shown(shop));
        // Position 1 of the filtered list is SEASON_PASS; Add puts one in the cart, and a freshly
        // built row then reads that quantity.
        shop.ticketAdapter.getView(1, null, shop.ticketsList).findViewById(R.id.btAdd).performClick();
        View row = shop.ticketAdapter.getView(1, null, shop.ticketsList);
        // From 1 after Add: plus to 2, plus to 3, minus back to 2, which gives SEASON_PASSx2.
        row.findViewById(R.id.btPlus).performClick();
        row.findViewById(R.id.btPlus).performClick();
        row.findViewById(R.id.btMinus).performClick();
        assertEquals(List.of("SEASON_PASSx2"), codes(AppSession.instance.cart));
        // Tapping the row header opens a detail dialog showing the product's display name.
        row.findViewById(R.id.blockHeader).performClick();
        assertEquals("Season Express", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.txtName)).getText().toString());

        // unticking the attraction (the row after "all") clears the filter
        shop.filterButton.performClick();
        shop.attractionAdapter.getView(1, null, shop.attractionsList).performClick();
        shop.showResultsButton.performClick();
        // With no filter every product shows except the add-on, which stays reserved for the
        // upsell flow.
        assertEquals(List.of("EXPRESS_DAY", "EXPRESS_TIMED", "SEASON_PASS"), shown(shop));

        shop.cartButton.performClick();
        // The cart button leads to the cart screen.
        assertEquals(CartActivity.class.getName(), nextStarted(shop).getComponent().getClassName());
    }

    @Test
    public void upsellOffersTheAddOnsAndChecksOutByItself() throws Exception {
        logIn();
        cart(new Cart("EXPRESS_DAY", 1));
        // Checking out EXPRESS_DAY alone makes the next launch carry the add-on codes under
        // "upsells"; the test feeds that intent to the shop screen.
        Intent upsell = nextStarted(checkOut());
        assertEquals(List.of("FIRST_ROW"), upsell.getStringArrayListExtra("upsells"));
        ProductsActivity shop = Robolectric.buildActivity(ProductsActivity.class, upsell).setup().get();
        waitUntil(() -> shop.ticketAdapter != null);
        // Opened from that intent, the shop lists only the offered add-on.
        assertEquals(List.of("FIRST_ROW"), shown(shop));
        shop.ticketAdapter.getView(0, null, shop.ticketsList).findViewById(R.id.btAdd).performClick();
        shop.cartButton.performClick();
        CartActivity cart = Robolectric.buildActivity(CartActivity.class, nextStarted(shop)).setup().get();
        // After adding from the upsell, the cart goes straight on to payment (loadAdyen true)
        // without another checkout press.
        assertTrue(nextStarted(cart).getBooleanExtra("loadAdyen", false));
    }

    @Test
    public void checkoutOpensAPaymentSessionForTodaysCart() throws Exception {
        logIn();
        // The stale EXPRESS_DAY is expected to drop at checkout, leaving only the two timed passes
        // in cartItems.
        cart(yesterday("EXPRESS_DAY"), new Cart("EXPRESS_TIMED", 2));
        CartActivity cart = checkOut();
        assertEquals(List.of("EXPRESS_TIMEDx2"), codes(cart.cartItems));

        Intent payment = nextStarted(cart);
        assertTrue(payment.getBooleanExtra("loadAdyen", false));
        // Only the prefix of the payment session id handed to the payment screen is checked.
        assertTrue(payment.getStringExtra("id").startsWith("CS"));
        // The reference is PARK_SHT_ followed by ten word characters, and the same value is saved
        // under ORDER_REFERENCE in the preferences.
        assertTrue(cart.orderReference.matches("PARK_SHT_\\w{10}"));
        assertEquals(cart.orderReference, context.getSharedPreferences("GARDALANDEXPRESS", 0).getString("ORDER_REFERENCE", ""));
    }

    /**
     * Checks out, runs drop-in on the payment screen (the provider confirming the session when paid)
     * and hands its result back to the cart; returns the cart.
     */
    private CartActivity pay(SessionDropInResult result) throws Exception {
        logIn();
        cart(new Cart("EXPRESS_DAY", 1), new Cart("FIRST_ROW", 1));
        CartActivity cart = checkOut();
        Intent payment = nextStarted(cart);
        // Static result that DropIn hands back once the payment screen starts it; with null the
        // session below is also left unconfirmed, so the payment stays unpaid.
        DropIn.testResult = result;
        if (result != null) backend.confirmPayment(payment.getStringExtra("id"));
        // The payment intent is replayed into a second CartActivity, which plays the payment
        // screen and must finish with a result.
        CartActivity dropIn = Robolectric.buildActivity(CartActivity.class, payment).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dropIn.isFinishing());
        ShadowActivity shadow = shadowOf(dropIn);
        // Delivers that result code and intent to the first cart as the activity result for the
        // request that launched payment.
        shadowOf(cart).receiveResult(payment, shadow.getResultCode(), shadow.getResultIntent());
        return cart;
    }

    @Test
    public void unpaidPaymentEndsOnTheErrorScreen() throws Exception {
        Intent next = nextStarted(pay(null));
        assertEquals(ErrorActivity.class.getName(), next.getComponent().getClassName());
        // An unpaid session leads to the error screen with no msg extra.
        assertNull(next.getStringExtra("msg"));
    }

    @Test
    public void paymentClosedWithoutAResultEndsOnTheErrorScreen() throws Exception {
        logIn();
        cart(new Cart("EXPRESS_DAY", 1), new Cart("FIRST_ROW", 1));
        CartActivity cart = checkOut();
        // RESULT_CANCELED with a null intent is the payment screen closed without a result; the
        // cart must still reach the error screen.
        shadowOf(cart).receiveResult(nextStarted(cart), Activity.RESULT_CANCELED, null);
        assertEquals(ErrorActivity.class.getName(), nextStarted(cart).getComponent().getClassName());
    }

    @Test
    public void paymentAmountIsTheCartTotalInCents() {
        // A one-product catalogue at 4.99; the float nearest 4.99 is slightly below it, so
        // truncating amount times 100 would give 498, and the expected 499 rules that out.
        AppSession.instance.products = new ArrayList<>(List.of(new ProductModel("EXPRESS_DAY", "Express Day", null, List.of(1), 4.99f, "", false)));
        cart(new Cart("EXPRESS_DAY", 1));
        // These extras open the cart directly in payment mode, skipping checkout.
        CartActivity payment = Robolectric.buildActivity(CartActivity.class, new Intent(context, CartActivity.class)
                .putExtra("loadAdyen", true).putExtra("id", "CS1").putExtra("data", "AA==")
                .putExtra("paymentMethods", "{\"paymentMethods\":[]}")).setup().get();
        assertEquals(499L, payment.dropInConfiguration.amount.value);
    }

    @Test
    public void cartTotalIsInEuros() {
        cart(new Cart("EXPRESS_DAY", 2));
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        // Two passes expected at 50 euros in total, so the seeded unit price is 25; the footer and
        // the row's price both show it.
        assertEquals(euros(50f), ((TextView) cart.cartFooter.findViewById(R.id.lbTotalValue)).getText().toString());
        View row = cart.cartList.getAdapter().getView(0, null, cart.cartList);
        assertEquals(euros(50f), ((TextView) row.findViewById(R.id.lbPrice)).getText().toString());
    }

    @Test
    public void backOnTheErrorScreenClosesIt() {
        ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class).setup().get();
        // Back both finishes the error screen and opens the cart.
        error.onBackPressed();
        assertTrue(error.isFinishing());
        assertEquals(CartActivity.class.getName(), nextStarted(error).getComponent().getClassName());
    }

    @Test
    public void paidPaymentEndsOnTheSuccessScreen() throws Exception {
        // An Authorised finished result, with the session confirmed on the backend, leads to the
        // success screen with the same order reference.
        CartActivity cart = pay(new SessionDropInResult.Finished("Authorised"));
        Intent next = nextStarted(cart);
        assertEquals(SuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(cart.orderReference, next.getStringExtra("reference"));
        // the tickets bought are in the reloaded subscriptions
        waitUntil(() -> context.getSharedPreferences("GARDALANDEXPRESS", 0).getString("SUBSCRIPTIONS", "").contains("ORD"));
    }

    @Test
    public void orderResultScreens() throws Exception {
        logIn();
        cart(new Cart("EXPRESS_DAY", 2));
        SuccessActivity success = Robolectric.buildActivity(SuccessActivity.class,
                new Intent(context, SuccessActivity.class).putExtra("reference", "PARK_SHT_0123456789")).setup().get();
        // Opening the success screen empties the session cart yet still shows one row and the
        // 50-euro total for the two passes.
        assertEquals(List.of(), codes(AppSession.instance.cart));
        assertEquals(1, success.cartList.getAdapter().getCount());
        assertEquals(euros(50f), success.totalValueLabel.getText().toString());
        // subscriptions reloaded into the cache
        waitUntil(() -> context.getSharedPreferences("GARDALANDEXPRESS", 0).contains("SUBSCRIPTIONS"));
        success.homeButton.performClick();
        Intent tickets = nextStarted(success);
        assertEquals(TicketListActivity.class.getName(), tickets.getComponent().getClassName());
        // Home leads to the ticket list, flagged as coming from an order.
        assertTrue(tickets.getBooleanExtra("fromOrder", false));

        ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class).setup().get();
        // The error screen's cart button reopens the cart.
        error.cartButton.performClick();
        assertEquals(CartActivity.class.getName(), nextStarted(error).getComponent().getClassName());
    }

    @Test
    public void successScreenWithoutTheCachedCatalogue() {
        // With the PRODUCTS preference removed, the total is expected to be zero euros although
        // the cart held two passes, while the cart is still cleared.
        context.getSharedPreferences("GARDALANDEXPRESS", 0).edit().remove("PRODUCTS").commit();
        cart(new Cart("EXPRESS_DAY", 2));
        // created only: the total is computed in onCreate, before the list draws its rows
        SuccessActivity success = Robolectric.buildActivity(SuccessActivity.class,
                new Intent(context, SuccessActivity.class).putExtra("reference", "PARK_SHT_0123456789")).create().get();
        assertEquals(List.of(), codes(AppSession.instance.cart));
        assertEquals(euros(0f), success.totalValueLabel.getText().toString());
    }

    @Test
    public void refusedCheckoutShowsTheErrorAndLetsTheUserRetry() throws Exception {
        logIn();
        // a product that the shop no longer sells, still in the catalogue loaded before
        AppSession.instance.products.add(new ProductModel("OLD_PASS", "Old Pass", null, List.of(1), 5f, "", false));
        cart(new Cart("OLD_PASS", 1));
        CartActivity cart = checkOut();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The refusal shows a dialog and keeps checkout visible so the user can retry.
        assertEquals(View.VISIBLE, cart.checkoutButton.getVisibility());

        // the session has expired meanwhile: the backend answers 401, with no body
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        AppSession.instance.user.token = "expired";
        // Capturing the current dialog lets the wait detect that a new one appears for the 401
        // answer.
        android.app.AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        cart.checkoutButton.performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != refused);
        assertEquals(View.VISIBLE, cart.checkoutButton.getVisibility());
    }

    @Test
    public void shortStockCorrectsTheCart() throws Exception {
        logIn();
        // Three timed passes requested; the cart is expected to be cut to two and checkout hidden
        // until the dialog is confirmed.
        cart(new Cart("EXPRESS_TIMED", 3));
        CartActivity cart = checkOut();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(List.of("EXPRESS_TIMEDx2"), codes(AppSession.instance.cart));
        assertEquals(View.GONE, cart.checkoutButton.getVisibility());
        confirm();
        assertEquals(View.VISIBLE, cart.checkoutButton.getVisibility());
    }

    @Test
    public void removingAProductRemovesTheAdultOnlyAddOns() {
        cart(new Cart("EXPRESS_DAY", 1), new Cart("FIRST_ROW", 1), new Cart("SEASON_PASS", 1));
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        // Deleting row 0 (EXPRESS_DAY) and confirming also removes FIRST_ROW, leaving only the
        // season pass.
        cart.cartList.getAdapter().getView(0, null, cart.cartList).findViewById(R.id.btDelete).performClick();
        confirm();
        assertEquals(List.of("SEASON_PASSx1"), codes(AppSession.instance.cart));
    }

    @Test
    public void cartRowOfAProductNoLongerInTheCatalogIsStillDrawn() {
        // A cart line whose code is in no catalogue; its row must still render the quantity as
        // "2x".
        CartAdapter adapter = new CartAdapter(context, AppSession.instance.products,
                new ArrayList<>(List.of(new Cart("WITHDRAWN", 2))), null, true, false);
        View row = adapter.getView(0, null, new ListView(context));
        assertEquals("2x", ((TextView) row.findViewById(R.id.lbQty)).getText().toString());
    }

    @Test
    public void checkoutNeedsItemsAndALogin() throws Exception {
        cart();
        CartActivity empty = Robolectric.buildActivity(CartActivity.class).setup().get();
        empty.checkoutButton.performClick();
        // Checking out an empty cart sends the user back to the shop.
        assertEquals(ProductsActivity.class.getName(), nextStarted(empty).getComponent().getClassName());

        cart(new Cart("EXPRESS_DAY", 1));
        // Kept as a controller so the screen can be paused and resumed after logging in.
        ActivityController<CartActivity> screen = Robolectric.buildActivity(CartActivity.class).setup();
        CartActivity loggedOut = screen.get();
        loggedOut.checkoutButton.performClick();
        Intent login = nextStarted(loggedOut);
        assertEquals(ProfileLoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is flagged as opened from the commerce flow.
        assertTrue(login.getBooleanExtra("fromCommerce", false));

        // the login closes back to this cart: the terms must be accepted first
        logIn();
        // Resume is where the cart notices the new login; it then shows the terms and keeps
        // checkout disabled until the box is ticked.
        screen.pause().resume();
        assertEquals(View.VISIBLE, loggedOut.termsLayout.getVisibility());
        assertFalse(loggedOut.checkoutButton.isEnabled());
        loggedOut.selectedCheckBox.performClick();
        assertTrue(loggedOut.checkoutButton.isEnabled());
    }
}
