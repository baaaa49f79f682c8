/*
 * One sellable product: code, name, price, image, localized texts and the attractions it grants.
 * Several getters are aliases: getLocales and getVariants return the same list, getAttractionIds
 * and getIds return the same list, and getSelected, isAvailable and isVisible all return the
 * selected flag.
 */
package com.jallazo.gardalandexpress.dto.commerce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ProductDto {

    @Expose
    @SerializedName("code")
    String code;
    @Expose
    @SerializedName("name")
    String name;
    @Expose
    @SerializedName("price")
    float price;
    /**
     * One CommerceLocaleDto per locale; readers pick the entry that matches the session language,
     * as MultiTypeFilterPredicate mode 0 does.
     */
    @Expose
    @SerializedName("locales")
    List<CommerceLocaleDto> locales = null;
    @Expose
    @SerializedName("attractionIds")
    List<Integer> attractionIds = null;
    @Expose
    @SerializedName("image")
    String image;

    /**
     * True for an add-on that is only offered as an upsell and goes with another product.
     */
    @Expose
    @SerializedName("selected")
    boolean selected;

    public final String getCode() {
        return this.code;
    }

    public final String getName() {
        return this.name;
    }

    public final float getPrice() {
        return this.price;
    }

    public final List<CommerceLocaleDto> getLocales() {
        return this.locales;
    }

    public final List<CommerceLocaleDto> getVariants() {
        return this.locales;
    }

    public final List<Integer> getAttractionIds() {
        return this.attractionIds;
    }

    public final List<Integer> getIds() {
        return this.attractionIds;
    }

    public final String getImage() {
        return this.image;
    }

    public final boolean getSelected() {
        return this.selected;
    }

    /**
     * Reads the same flag as getSelected, so a product that is not flagged as selected reads as
     * neither available nor visible.
     */
    public final boolean isAvailable() {
        return this.selected;
    }

    public final boolean isVisible() {
        return this.selected;
    }
}
