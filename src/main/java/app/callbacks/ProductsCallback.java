/*
 * Handles the products download: on success the whole response is stored as JSON under PRODUCTS
 * with its version under VERSION_PRODUCTS. It is then read back, parsed and turned into
 * ProductModel objects sorted by name, which replace the session's product list. A failed call is
 * only logged and leaves cache and session as they were.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jallazo.gardalandexpress.dto.commerce.ProductDto;
import com.jallazo.gardalandexpress.dto.commerce.ProductsResponse;
import com.jallazo.gardalandexpress.models.ProductModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import app.booking.AppUtils;
import core.AppSession;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProductsCallback implements Callback<ProductsResponse> {
    public final Context context;

    public ProductsCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Call<ProductsResponse> call, Response<ProductsResponse> response) {
        ProductsResponse productData = null;
        // body() is read only after a 2xx reply; a successful reply with null data is treated as
        // failure.
        boolean success = response.isSuccessful() && response.body().isSuccess()
                && response.body().getData() != null;
        if (success) {
            productData = response.body();
        }

        if (success) {
            String fullJson = new Gson().toJson(productData);
            SharedPreferences.Editor editor = context.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE).edit();
            editor.putString("PRODUCTS", fullJson);
            editor.commit();

            String version = productData.getData().getVersion();
            SharedPreferences.Editor editorVersion = context.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE).edit();
            editorVersion.putString("VERSION_PRODUCTS", version);
            editorVersion.commit();

            ArrayList<ProductModel> productList = new ArrayList<>();
            // The models come from the copy just committed, so the session matches the stored
            // JSON.
            String productsJson = context.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE).getString("PRODUCTS", "");
            ProductsResponse cachedProducts = null;
            if (productsJson != null && productsJson.length() > 0) {
                cachedProducts = new Gson().fromJson(productsJson, ProductsResponse.class);
            }
            if (cachedProducts != null && cachedProducts.getData() != null && cachedProducts.getData().getProducts() != null) {
                // Names use String natural order, which is case-sensitive: for example "Zeta"
                // sorts before "alpha" because uppercase letters have lower code values. A null
                // name makes the comparison throw.
                List<ProductDto> sortedProducts = cachedProducts.getData().getProducts().stream()
                        .sorted(Comparator.comparing(ProductDto::getName))
                        .collect(Collectors.toList());
                for (ProductDto dto : sortedProducts) {
                    // Each DTO maps field for field to a ProductModel, visible flag included, so
                    // products not marked visible are still in the list.
                    ProductModel product = new ProductModel(
                            dto.getCode(),
                            dto.getName(),
                            dto.getVariants(),
                            dto.getAttractionIds(),
                            dto.getPrice(),
                            dto.getImage(),
                            dto.isVisible()
                    );
                    productList.add(product);
                }
            }
            // Replaced on every successful reply; with no products in data the session list
            // becomes empty.
            AppSession.instance.products = productList;
        }
    }

    @Override
    public void onFailure(Call<ProductsResponse> call, Throwable t) {
        AppUtils.logError("getProducts", "onFailure: " + t);
    }
}
