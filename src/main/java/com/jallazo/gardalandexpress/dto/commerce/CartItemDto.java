/*
 * One cart line in an order: a product code and the quantity of it; OrderRequest.setItems takes a
 * list of these lines.
 */
package com.jallazo.gardalandexpress.dto.commerce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class CartItemDto {

    @Expose
    @SerializedName("code")
    String code;
    @Expose
    @SerializedName("quantity")
    int quantity;

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
