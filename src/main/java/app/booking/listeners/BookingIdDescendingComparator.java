/*
 * Sorts bookings by id, highest first, by swapping the arguments to Long.compare: ids 3, 9, 7 give
 * 9, 7, 3.
 */
package app.booking.listeners;

import com.jallazo.gardalandexpress.models.Booking;

import java.util.Comparator;

public final class BookingIdDescendingComparator implements Comparator<Booking> {
    @Override
    public int compare(Booking o1, Booking o2) {
        return Long.compare(o2.getId(), o1.getId());
    }
}
