/*
 * Shop product entry whose public fields are all final except selected, which callers can toggle
 * in place.
 */
package com.jallazo.gardalandexpress.models;

import com.jallazo.gardalandexpress.dto.commerce.CommerceLocaleDto;

import java.util.List;

/**
 * A shop product as the lists show it.
 */
public final class ProductModel
{
	public final String code;
	public final String name;
	/**
	 * Both lists are kept by reference as passed to the constructor, not copied.
	 */
	public final List<CommerceLocaleDto> translations;
	public final List<Integer> attractionIds;
	public final float price;
	public final String imageUrl;
	public boolean selected;

	public ProductModel( String code, String name, List<CommerceLocaleDto> translations, List<Integer> attractionIds, float price, String image, boolean selected ) {
		this.code = code;
		this.name = name;
		this.translations = translations;
		this.attractionIds = attractionIds;
		this.price = price;
		// The image argument is stored under the name imageUrl.
		this.imageUrl = image;
		this.selected = selected;
	}
}
