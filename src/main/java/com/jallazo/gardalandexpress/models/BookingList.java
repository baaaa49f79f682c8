/*
 * Wraps a list of Booking entries; the list starts as null.
 */
package com.jallazo.gardalandexpress.models;

import java.util.List;

public final class BookingList {

	public List<Booking> bookings = null;
}
