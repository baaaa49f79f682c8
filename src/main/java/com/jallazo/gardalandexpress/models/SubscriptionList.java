/*
 * Wraps a list of Subscription entries; the list starts as null.
 */
package com.jallazo.gardalandexpress.models;

import java.util.List;

public final class SubscriptionList {

	public List<Subscription> subscriptions = null;
}
