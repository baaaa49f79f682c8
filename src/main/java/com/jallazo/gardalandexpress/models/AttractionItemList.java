/*
 * Wraps a list of AttractionItem entries; the list starts as null.
 */
package com.jallazo.gardalandexpress.models;

import java.util.List;

public final class AttractionItemList {

	public List<AttractionItem> attractionItems = null;
}
