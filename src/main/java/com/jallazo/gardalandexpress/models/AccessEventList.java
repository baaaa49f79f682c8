/*
 * Wraps a list of AccessEvent entries; the list starts as null.
 */
package com.jallazo.gardalandexpress.models;

import java.util.List;

public final class AccessEventList {

	public List<AccessEvent> accessEvents = null;
}
