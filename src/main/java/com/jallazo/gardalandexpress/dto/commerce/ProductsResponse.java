/*
 * Product catalogue reply: data holds a version string next to the product list, which a reader
 * reaches through getData().getProducts().
 */
package com.jallazo.gardalandexpress.dto.commerce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import common.BaseResponse;

import java.util.List;

public final class ProductsResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    Data data;

    /**
     * Mirrors the JSON object under data; getProducts returns null when the products key is
     * absent.
     */
    public static final class Data {

        @Expose
        @SerializedName("version")
        String version;
        @Expose
        @SerializedName("products")
        List<ProductDto> products = null;

        public final String getVersion() {
            return this.version;
        }

        public final List<ProductDto> getProducts() {
            return this.products;
        }
    }

    public final Data getData() {
        return this.data;
    }
}
