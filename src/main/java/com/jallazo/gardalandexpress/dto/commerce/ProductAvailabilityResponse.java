/*
 * Reply listing products under data; ProductsAvailabilityResponse extends it without new members,
 * and getResult returns null when data is missing.
 */
package com.jallazo.gardalandexpress.dto.commerce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import common.BaseResponse;

import java.util.List;

public class ProductAvailabilityResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    List<ProductDto> data = null;

    public final List<ProductDto> getResult() {
        return this.data;
    }
}
