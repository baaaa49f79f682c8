/*
 * Retrofit interface for ordering. Two JSON POSTs create an order session and an upsell order from
 * the same OrderRequest type, and both return OrderSessionResponse. Two GETs fetch the product
 * catalogue and product availability.
 */
package com.jallazo.gardalandexpress.api;

import com.jallazo.gardalandexpress.dto.commerce.OrderRequest;
import com.jallazo.gardalandexpress.dto.commerce.OrderSessionResponse;
import com.jallazo.gardalandexpress.dto.commerce.ProductsAvailabilityResponse;
import com.jallazo.gardalandexpress.dto.commerce.ProductsResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface CommerceService
{
    @Headers({
        "Content-Type:application/json"
    })
    @POST("/api/v1/order/session")
    Call<OrderSessionResponse> createSession(@Body OrderRequest request);

    @Headers({
            "Content-Type:application/json"
    })
    @POST("/api/v1/order/upsell")
    Call<OrderSessionResponse> orderUpsell(@Body OrderRequest request);
    /**
     * Availability and the product list are separate calls, so a screen that needs both must make
     * both requests.
     */
    @GET("/api/v1/product/availability")
    Call<ProductsAvailabilityResponse> getProductsAvailability();

    @GET("/api/v1/product")
    Call<ProductsResponse> getProducts();
}
