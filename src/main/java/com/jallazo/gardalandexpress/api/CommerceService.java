package com.jallazo.gardalandexpress.api;

import com.jallazo.gardalandexpress.dto.commerce.OrderRequest;
import com.jallazo.gardalandexpress.dto.commerce.OrderSessionResponse;
import com.jallazo.gardalandexpress.dto.commerce.ProductsAvailabilityResponse;
import com.jallazo.gardalandexpress.dto.commerce.ProductsResponse;

import pe.b_2;

import re.a_2;
import re.f_2;
import re.k_2;
import re.o_2;

public interface CommerceService
{
    /**
     * Session creation and upsell share the same request and response types.
     */
    @k_2({
        "Content-Type:application/json"
    })
    @o_2("/api/v1/order/session")
    b_2<OrderSessionResponse> createSession(@a_2 OrderRequest request);

    @k_2({
            "Content-Type:application/json"
    })
    @o_2("/api/v1/order/upsell")
    b_2<OrderSessionResponse> orderUpsell(@a_2 OrderRequest request);
    /**
     * Availability and the product list are separate calls with different response types.
     */
    @f_2("/api/v1/product/availability")
    b_2<ProductsAvailabilityResponse> getProductsAvailability();

    @f_2("/api/v1/product")
    b_2<ProductsResponse> getProducts();
}
