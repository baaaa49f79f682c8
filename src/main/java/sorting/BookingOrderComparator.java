/*
 * Compares bookings by estimated call time, ascending. Every mode value falls to the default
 * branch, so the mode does not change the order.
 */
package sorting;

import com.jallazo.gardalandexpress.models.Booking;

import java.util.Comparator;

/**
 * Orders active bookings by their estimated call, the soonest first.
 */
public final class BookingOrderComparator implements Comparator<Booking> {

    public final int mode;

    public BookingOrderComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Booking o1, Booking o2) {
        switch (this.mode) {
            default:
                return Long.compare(o1.getEstimatedCall(), o2.getEstimatedCall());
        }
    }
}
