/*
 * Removes a confirmed cart line and keeps the cart consistent with each product's selected flag.
 * It reloads the product catalogue from the app's shared preferences, stores it on the adapter,
 * removes the cart from the adapter's own list, and may drop further lines. The same list object
 * then becomes AppSession's cart, before the adapter redraws, the dialog closes and the activity's
 * refreshCart runs.
 */
package com.jallazo.gardalandexpress.adapters;

import android.content.Context;
import android.content.DialogInterface;

import com.jallazo.gardalandexpress.dto.commerce.ProductDto;
import com.jallazo.gardalandexpress.dto.commerce.ProductsResponse;
import com.jallazo.gardalandexpress.models.Cart;
import com.jallazo.gardalandexpress.models.ProductModel;
import core.AppSession;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;
import com.google.gson.Gson;

public final class CartRemoveConfirmListener implements DialogInterface.OnClickListener {
    public final Cart cart;
    public final CartAdapter adapter;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CartAdapter adapter = this.adapter;
        Context context = adapter.context;
        List<ProductModel> products = new ArrayList<>();
        // The catalogue is the JSON stored under the PRODUCTS key. Empty or missing data leaves
        // products empty, which makes every later code lookup miss, both here and in CartAdapter's
        // rows.
        String productsJson = context.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE).getString("PRODUCTS", "");
        ProductsResponse productsResponse = productsJson != null && productsJson.length() > 0 ? new Gson().fromJson(productsJson, ProductsResponse.class) : null;
        if (!(productsResponse == null || productsResponse.getData() == null || productsResponse.getData().getProducts() == null)) {
            // Sorted by name, so the adapter's product list has a stable order.
            for (ProductDto p : productsResponse.getData().getProducts().stream().sorted(Comparator.comparing(ProductDto::getName)).collect(Collectors.toList())) {
                products.add(new ProductModel(p.getCode(), p.getName(), p.getLocales(), p.getIds(), p.getPrice(), p.getImage(), p.getSelected()));
            }
        }
        this.adapter.products = products;
        boolean adultOnly = false;
        // There is no break, so if several products share the code the last one's flag counts;
        // with no match, adultOnly stays false.
        for (ProductModel product : this.adapter.products) {
            if (product.code.equals(cart.getCode())) {
                adultOnly = product.selected;
            }
        }
        // This is the adapter's own list, not a copy, so the removals below are what the adapter
        // displays.
        List arrayList = this.adapter.carts;
        arrayList.remove(cart);
        // Removing an unflagged product also removes every cart whose product is flagged
        if (!adultOnly) {
            // Example: with line A for an unflagged product and line B for a flagged one, removing
            // A also removes B, while removing B leaves A.
            Iterator it = arrayList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Cart cart1 = (Cart) it.next();
                Iterator it2 = this.adapter.products.iterator();
                boolean isAdultOnly = false;
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    ProductModel product = (ProductModel) it2.next();
                    if (product.code.equals(cart1.getCode()) && product.selected) {
                        isAdultOnly = true;
                        break;
                    }
                }
                if (isAdultOnly) {
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // looping over the same list.
                    it.remove();
                }
            }
        }
        AppSession.instance.cart = arrayList;
        this.adapter.notifyDataSetChanged();
        dialog.cancel();
        this.adapter.activity.refreshCart();
    }

    /**
     * Constructor
     */
    public CartRemoveConfirmListener(CartAdapter adapter, Cart cart) {
        this.adapter = adapter;
        this.cart = cart;
    }
}
