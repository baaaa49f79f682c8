/*
 * Confirms a completed purchase: it shows translated headings, lists the purchased cart lines with
 * a euro total, then empties the session cart. Product details and prices come from the catalogue
 * cached as JSON in shared preferences under PRODUCTS, matched to cart lines by code. It also
 * queues a subscriptions request for the user named in the session token. It then asks
 * MainActivity's shared state to open the order page, using the reference from the intent or,
 * failing that, the stored one.
 */
package com.jallazo.gardalandexpress.ui.commerce;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.booking.AppUtils;
import app.booking.Translator;
import app.cart.OpenTicketsClickListener;
import app.cart.SuccessSubscriptionCallback;
import network.ServiceFactory;
import core.AppSession;

import com.auth0.android.jwt.JWT;
import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.adapters.CartAdapter;
import com.jallazo.gardalandexpress.api.SubscriptionService;
import com.jallazo.gardalandexpress.dto.commerce.ProductDto;
import com.jallazo.gardalandexpress.dto.commerce.ProductsResponse;
import com.jallazo.gardalandexpress.models.Cart;
import com.jallazo.gardalandexpress.models.ProductModel;
import com.jallazo.gardalandexpress.ui.MainActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import com.google.gson.Gson;

@SuppressWarnings("deprecation")
public class SuccessActivity extends AppCompatActivity {

    public TextView titleLabel;

    public TextView subtitleLabel;

    public TextView summaryLabel;

    public ListView cartList;

    public TextView totalLabel;

    public TextView totalValueLabel;

    public Button homeButton;

    /**
     * Order reference used in the navigation path. It comes from the intent extra, or from the
     * stored ORDER_REFERENCE value, or becomes an empty string.
     */
    public String reference = "";

    /**
     * The cart as it was at purchase, kept here after the session cart has been replaced.
     */
    public List<Cart> cartItems = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);

        titleLabel = findViewById(R.id.lbTitle);
        subtitleLabel = findViewById(R.id.lbSubtitle);
        summaryLabel = findViewById(R.id.lbSummary);
        cartList = findViewById(R.id.lvCart);
        totalLabel = findViewById(R.id.lbTotal);
        totalValueLabel = findViewById(R.id.lbTotalValue);

        homeButton = findViewById(R.id.btHome);
        // The home button opens the tickets through OpenTicketsClickListener, which receives this
        // activity.
        homeButton.setOnClickListener(new OpenTicketsClickListener(this));

        Translator tr = new Translator(this);

        try { titleLabel.setText(tr.translate("commerce", "lblCommerceSuccessTitle")); } catch (Exception e) {}
        try { subtitleLabel.setText(tr.translate("commerce", "lblCommerceSuccessSubtitle")); } catch (Exception e) {}
        try { summaryLabel.setText(tr.translate("commerce", "lblCommerceSuccessSummary")); } catch (Exception e) {}
        try { totalLabel.setText(tr.translate("commerce", "lblTotal")); } catch (Exception e) {}
        try { homeButton.setText(tr.translate("commerce", "btnCommerceSuccessShowTickets")); } catch (Exception e) {}

        // Clear cart
        List<Cart> cart = AppSession.instance.cart;
        // The old list is kept here and a new empty list goes into the session, so this summary
        // still has the items while other screens see an empty cart.
        if (cart == null) cart = new ArrayList<>();
        cartItems = cart;
        AppSession.instance.cart = new ArrayList<>();

        ArrayList<ProductModel> fullList = new ArrayList<>();

        SharedPreferences preferences = this.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE);

        String json = preferences.getString("PRODUCTS", "");
        ProductsResponse productsResponse = null;
        if (json != null && json.length() > 0) productsResponse = new Gson().fromJson(json, ProductsResponse.class);

        // If the response, its data or its product list is null, fullList stays empty, and every
        // cart line then adds nothing to the total.
        if (productsResponse != null && productsResponse.getData() != null && productsResponse.getData().getProducts() != null) {
            List<ProductDto> productsFullList = productsResponse.getData().getProducts();
            // Sorted by name, so the catalogue handed to CartAdapter is in alphabetical order.
            productsFullList = productsFullList.stream().sorted(Comparator.comparing(ProductDto::getName)).collect(Collectors.toList());
            for (ProductDto product: productsFullList) {
                ProductModel model = new ProductModel(
                        product.getCode(),
                        product.getName(),
                        product.getLocales(),
                        product.getAttractionIds(),
                        product.getPrice(),
                        product.getImage(),
                        product.isAvailable()
                );
                fullList.add(model);
            }
        }

        CartAdapter cartAdapter = new CartAdapter(this, fullList, cartItems, null, true, false);
        cartList.setAdapter(cartAdapter);

        float total = 0.0f;

        for (Cart item: cartItems) {
            // Uses the first catalogue product whose code equals the cart line's code, or null
            // when none matches.
            ProductModel product = fullList.stream().filter(p -> p.code.equals(item.getCode())).findFirst().orElse(null);
            // Sum of price times quantity per cart line; a line without a catalogue product adds
            // nothing. For example, 2 × 12.50 + 1 × 30.00 gives 55.00.
            if (product != null) total += product.price * item.getQuantity();
        }

        // The total is in euros, the currency charged, formatted for the device's default locale.
        NumberFormat currencyFormat = AppUtils.euroFormat();
        totalValueLabel.setText(currencyFormat.format(total));

        String token = "";
        String userId = "";
        // Any failure reading the token or claim leaves userId empty, and then subscriptions are
        // not fetched.
        try {
            token = AppSession.instance.getToken();
            userId = new JWT(token).getClaim("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/nameidentifier").asString();
        } catch (Exception e) {}
        // A null claim value is skipped just like an empty one.
        if (userId != null && !userId.isEmpty()) {
            SubscriptionService service = ServiceFactory.create(SubscriptionService.class);
            // The queued response is handled by SuccessSubscriptionCallback, which receives this
            // activity.
            service.getSubscriptions(userId).enqueue(new SuccessSubscriptionCallback(this));
        }

        // Navigate to order
        Intent intent = this.getIntent();
        // The intent's reference takes precedence over the stored one. Any exception here,
        // including one raised by MainActivity.activityState, is swallowed and leaves the screen
        // without navigating.
        try {
            reference =  intent.getStringExtra("reference");
            if (reference != null) {
                MainActivity.activityState.navigate("gardalandexpress/order/" + reference);
            } else {
                SharedPreferences orderPreferences = this.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE);
                String orderReference = orderPreferences.getString("ORDER_REFERENCE", "");
                reference = orderReference != null && orderReference.length() > 0 ? orderReference : "";
                MainActivity.activityState.navigate("gardalandexpress/order/" + reference);
            }
        } catch (Exception e) {}
    }

    /**
     * Back starts MainActivity instead of returning to the previous screen; super is not called,
     * so this activity is not finished here.
     */
    @Override
    public final void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }
}
