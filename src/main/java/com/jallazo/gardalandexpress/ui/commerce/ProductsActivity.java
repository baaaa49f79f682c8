/*
 * Shows the ticket catalogue for purchase, optionally narrowed to products tied to chosen
 * attractions, or in upsell mode to product codes passed in the intent. onCreate reads the intent
 * extras, translates the labels and fills the attraction filter list. onResume requests product
 * availability through the commerce service, handing this activity to a
 * ProductsAvailabilityCallback. loadProducts builds the visible list from the products field, the
 * shared session cart and the filter selection held by attractionAdapter, and showProductList
 * calls it before switching from the filter panel back to the list. The showingResults flag
 * decides whether back navigation closes the filter panel or goes to MainActivity.
 */
package com.jallazo.gardalandexpress.ui.commerce;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.booking.Translator;
import app.cart.ProductsAvailabilityCallback;
import app.cart.RefreshProductsClickListener;
import app.cart.ShowProductsClickListener;
import app.cart.UpsellCartClickListener;
import network.ServiceFactory;
import core.AppSession;

import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.adapters.AttractionAdapter;
import com.jallazo.gardalandexpress.adapters.ProductAdapter;
import com.jallazo.gardalandexpress.api.CommerceService;
import com.jallazo.gardalandexpress.dto.commerce.ProductDto;
import com.jallazo.gardalandexpress.dto.commerce.ProductsResponse;
import com.jallazo.gardalandexpress.models.Attraction;
import com.jallazo.gardalandexpress.models.Cart;
import com.jallazo.gardalandexpress.models.ProductModel;
import com.jallazo.gardalandexpress.ui.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import com.google.gson.Gson;

@SuppressWarnings("deprecation")
public class ProductsActivity extends AppCompatActivity {

    /**
     * Fallback attraction id used when the intent has no attractionId extra.
     */
    public static final int DEFAULT_VALUE = 0;

    public AttractionAdapter attractionAdapter;

    public ProductAdapter ticketAdapter;

    /**
     * After loadProducts this is the same list object as AppSession.instance.cart, and entries
     * from earlier days have been removed from it in place.
     */
    public List<Cart> cartItems = new ArrayList<>();

    /**
     * Filter entries: index 0 is the synthetic "all" entry built in onCreate, followed by the
     * session's attractions in their own order.
     */
    public final ArrayList attractions = new ArrayList<>();

    public TextView titleLabel;

    /**
     * Translated label for the "all" filter entry; it stays empty if translation throws.
     */
    public String allFilterText = "";

    public TextView subtitleLabel;

    public TextView noProductsLabel;

    public TextView filterTitleLabel;

    public ListView ticketsList;

    public ListView attractionsList;

    public Button cartButton;

    public Button showResultsButton;

    public ImageButton filterButton;

    /**
     * Products that loadProducts turns into the visible list; while it is null nothing is listed
     * and AppSession.instance.allProducts is left unchanged.
     */
    public List<ProductDto> products = null;

    public LinearLayout mainLayout;

    public LinearLayout filterLayout;

    /**
     * When true, both back and the toolbar's up arrow call showProductList instead of starting
     * MainActivity; showProductList sets it back to false.
     */
    public boolean showingResults = false;

    public int attractionId = 0;

    public boolean upsell    = false;

    /**
     * Product codes read from the "upsells" extra; loadProducts consults it only when upsell is
     * true.
     */
    public ArrayList upsellIds = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products);

        Intent intent = this.getIntent();
        // Each read sits in a try so that a failure keeps the field's default (0, false or null)
        // and the screen still builds; both upsell values share one try, so a failure there leaves
        // upsellIds null.
        try { attractionId =  intent.getIntExtra("attractionId", DEFAULT_VALUE); } catch (Exception e) {}
        try { upsell       =  intent.getBooleanExtra("isUpsell", false); upsellIds =  intent.getStringArrayListExtra("upsells"); } catch (Exception e) {}
        
        titleLabel = findViewById(R.id.lbTitle);
        subtitleLabel = findViewById(R.id.lbSubtitle);
        filterTitleLabel = findViewById(R.id.lbFilterTitle);
        ticketsList = findViewById(R.id.lvTickets);
        attractionsList = findViewById(R.id.lvAttractions);
        mainLayout = findViewById(R.id.llMain);
        filterLayout = findViewById(R.id.llFilter);
        noProductsLabel = findViewById(R.id.lblNoProducts);

        cartButton = findViewById(R.id.btCart);
        cartButton.setOnClickListener(new UpsellCartClickListener(this));

        filterButton = findViewById(R.id.btFilter);
        filterButton.setOnClickListener(new ShowProductsClickListener(this));
        // Upsell mode offers no attraction filter, so the filter button is hidden.
        if(upsell) filterButton.setVisibility(View.GONE);

        showResultsButton = findViewById(R.id.btShowResults);
        showResultsButton.setOnClickListener(new RefreshProductsClickListener(this));
        // Hidden until the filter panel is opened; showProductList hides it again.
        showResultsButton.setVisibility(View.GONE);

        Translator tr = new Translator(this);

        // The normal text is set first and replaced in upsell mode. Both calls share one try, so a
        // failed translation keeps the layout's own text and also skips the upsell replacement.
        // The same pattern repeats for the subtitle and the cart button.
        try { titleLabel.setText(tr.translate("commerce", "lblTicketsTitle")); if(upsell) titleLabel.setText(tr.translate("commerce", "lblCartTitleUpsell")); } catch (Exception e) {}
        try { subtitleLabel.setText(tr.translate("commerce", "lblTicketsSubTitle")); if(upsell) subtitleLabel.setText(tr.translate("commerce", "lblCartSubTitleUpsell")); } catch (Exception e) {}
        try { filterTitleLabel.setText(tr.translate("commerce", "lblTicketsFilter"));  } catch (Exception e) {}
        try { cartButton.setText(tr.translate("commerce", "btnCart")); if(upsell) cartButton.setText(tr.translate("commerce", "btnCartUpsell")); } catch (Exception e) {}
        try { showResultsButton.setText(tr.translate("commerce", "btnShowResults")); } catch (Exception e) {}
        try { noProductsLabel.setText(tr.translate("commerce", "lblTicketsNotFound")); } catch (Exception e) {}
        try { allFilterText =  tr.translate("commerce", "lblAllFilter"); } catch (Exception e) {}

        // Synthetic entry labelled with allFilterText, placed ahead of the real attractions so the
        // filter list opens with an "all" choice.
        Attraction.Builder builder = new Attraction.Builder(-1, allFilterText, "", "", 0, true);
        builder.isClosed = false;
        builder.closureReason = "";
        builder.standardTime = 0;
        builder.expressTime = 0;
        Attraction attraction = builder.build();

        attractions.clear();
        attractions.add(0, attraction);

        for (Attraction attr: AppSession.instance.getAttractions()) {
            attractions.add(attr);
        }

        attractionAdapter = new AttractionAdapter(this, attractions);
        attractionsList.setAdapter(attractionAdapter);

        Toolbar myToolbar = findViewById(R.id.myToolbar);
        setSupportActionBar(myToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Rebuilds the adapter through loadProducts, then leaves the filter panel for the list.
     * loadProducts must run first because it replaces ticketAdapter, whose count is read below.
     */
    public final void showProductList() {
        loadProducts();
        noProductsLabel.setVisibility(View.GONE);
        ticketsList.setVisibility(View.VISIBLE);
        // With any attraction selected, the filter button turns green with a white icon, and an
        // empty result swaps the list for the "not found" label. With no selection the list stays
        // visible even when it is empty.
        if (attractionAdapter.selectedAttractionIds.size() > 0) {
            filterButton.setBackgroundResource(R.drawable.round_border_green_view);
            filterButton.setImageResource(R.drawable.icon_filter_white);
            if (ticketAdapter.getCount() == 0) {
                noProductsLabel.setVisibility(View.VISIBLE);
                ticketsList.setVisibility(View.GONE);
            } else {
                noProductsLabel.setVisibility(View.GONE);
                ticketsList.setVisibility(View.VISIBLE);
            }
        } else {
            filterButton.setBackgroundResource(R.drawable.round_border_white_view);
            filterButton.setImageResource(R.drawable.icon_filter);
        }
        showingResults = false;
        mainLayout.setVisibility(View.VISIBLE);
        cartButton.setVisibility(View.VISIBLE);
        filterLayout.setVisibility(View.GONE);
        showResultsButton.setVisibility(View.GONE);
    }

    /**
     * The toolbar's up arrow mirrors onBackPressed, but the event is still passed on to the
     * superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            if (showingResults) {
                showProductList();
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * super is not called, so back never finishes this activity itself; it either closes the
     * filter panel or starts MainActivity on top.
     */
    @Override
    public final void onBackPressed() {
        if (showingResults) {
            showProductList();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Availability is requested on every resume, so returning to this screen refreshes it. The
     * queued request's result is handled by ProductsAvailabilityCallback, which receives this
     * activity.
     */
    @Override
    public final void onResume() {
        super.onResume();

        CommerceService service = ServiceFactory.create(CommerceService.class);
        service.getProductsAvailability().enqueue(new ProductsAvailabilityCallback(this));
    }

    /**
     * Prunes the cart, rebuilds the list shown in ticketsList and publishes every product to the
     * session. It uses attractionAdapter and ticketsList, so it must not run before onCreate has
     * set them.
     */
    public final void loadProducts() {
        // Load cart
        List<Cart> cart = AppSession.instance.cart;
        // A null session cart becomes a new empty list, which is stored back into the session
        // below.
        if (cart == null) cart = new ArrayList<>();
        cartItems = cart;

        // Check if there are previous items (old dates)
        Calendar calendar = Calendar.getInstance();
        // Cart entries are compared against today's day as yyyyMMdd strings, so only items stamped
        // with today survive. An item added shortly before midnight is dropped on the next load
        // after midnight.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        String dateNow = formatter.format(calendar.getTime());

        cartItems.removeIf(item -> !item.getAddedd().equals(dateNow));
        AppSession.instance.cart = cartItems;

        // Load PRODUCTS
        ArrayList<ProductModel> fullList = new ArrayList<>();

        SharedPreferences preferences = this.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE);

        String jsonProducts = preferences.getString("PRODUCTS", "");
        ProductsResponse productsResponse = null;
        if (jsonProducts != null && jsonProducts.length() > 0) productsResponse = new Gson().fromJson(jsonProducts, ProductsResponse.class);

        if (productsResponse != null && productsResponse.getData() != null && productsResponse.getData().getProducts() != null) {
            List<ProductDto> productsFullList = productsResponse.getData().getProducts();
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

        // Load available products
        ArrayList<ProductModel> products      = new ArrayList<>();
        ArrayList<ProductModel> fullProducts  = new ArrayList<>();
        if (this.products != null) {
            for (ProductDto product: this.products) {
                if ((!upsell && !product.isAvailable()) || (upsell && upsellIds.contains(product.getCode())))  {
                    products.add(new ProductModel(
                            product.getCode(),
                            product.getName(),
                            product.getLocales(),
                            product.getAttractionIds(),
                            product.getPrice(),
                            product.getImage(),
                            product.isAvailable()));
                }
                // Every product, listed or not, is copied into fullProducts, which replaces
                // AppSession.instance.allProducts.
                fullProducts.add(new ProductModel(
                        product.getCode(),
                        product.getName(),
                        product.getLocales(),
                        product.getAttractionIds(),
                        product.getPrice(),
                        product.getImage(),
                        product.isAvailable()));
            }
            AppSession.instance.allProducts = fullProducts;
        }

        // Load filtered
        if (attractionAdapter.selectedAttractionIds.size() > 0) {
            ArrayList<ProductModel> filtered = new ArrayList<>();
            for (ProductModel product: products) {
                for (Integer id : product.attractionIds) {
                    if (attractionAdapter.selectedAttractionIds.contains(id)) {
                        if (!filtered.contains(product)) filtered.add(product);
                    }
                }
            }
            products = filtered;
        }

        // A new adapter replaces the previous one on each call, so the list reflects the current
        // cart, mode and filter.
        ticketAdapter = new ProductAdapter(this, products, cartItems, upsell);
        ticketsList.setAdapter(ticketAdapter);
    }

    /**
     * Registered as a field initializer so that registration happens before the activity starts,
     * as the Activity Result API requires. A RESULT_OK from a screen launched through it opens
     * SuccessActivity; any other result does nothing.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent intent = new Intent(ProductsActivity.this, SuccessActivity.class);
                        startActivity(intent);
                    }
                }
            });
}
