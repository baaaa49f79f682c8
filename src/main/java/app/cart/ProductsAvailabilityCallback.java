/*
 * Receives the product availability list for a ProductsActivity. Products are replaced only when
 * the HTTP call succeeded, the body reports success and the result is non-null; otherwise the
 * activity keeps its current list. loadProducts runs either way, including in onFailure before the
 * error is logged.
 */
package app.cart;

import com.jallazo.gardalandexpress.dto.commerce.ProductAvailabilityResponse;
import com.jallazo.gardalandexpress.dto.commerce.ProductsAvailabilityResponse;
import com.jallazo.gardalandexpress.ui.commerce.ProductsActivity;

import app.booking.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProductsAvailabilityCallback implements Callback<ProductsAvailabilityResponse> {
    public final ProductsActivity activity;

    @Override
    public final void onResponse(Call<ProductsAvailabilityResponse> call, Response<ProductsAvailabilityResponse> response) {
        if (response.isSuccessful()) {
            ProductAvailabilityResponse tempResponse = response.body();
            if (tempResponse.isSuccess() && tempResponse.getResult() != null) {
                activity.products = tempResponse.getResult();
            }
        }
        activity.loadProducts();
        // A positive attractionId preselects that attraction in the adapter and shows the list,
        // while zero or a negative value skips this. The step runs on every response but not in
        // onFailure.
        if (activity.attractionId > 0) {
            activity.attractionAdapter.selectedAttractionIds.add(activity.attractionId);
            activity.showProductList();
        }
    }

    public ProductsAvailabilityCallback(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call<ProductsAvailabilityResponse> call, Throwable t) {
        activity.loadProducts();
        AppUtils.logError("getAvailability", "onFailure: " + t);
    }
}
