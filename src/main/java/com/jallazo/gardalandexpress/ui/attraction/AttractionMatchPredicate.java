package com.jallazo.gardalandexpress.ui.attraction;

import com.jallazo.gardalandexpress.models.AttractionItem;
import com.jallazo.gardalandexpress.models.Booking;
import com.jallazo.gardalandexpress.models.Subscription;
import com.jallazo.gardalandexpress.ui.booking.BookingAddActivity;

import java.util.Optional;
import java.util.function.Predicate;

/**
 * A predicate whose check depends on the mode: 0 matches an AttractionItem label with the customer name
 * of a subscription, 1 matches subscriptions available for the booking screen's attraction,
 * any other mode matches bookings by id.
 */
public final class AttractionMatchPredicate implements Predicate {
    public final int mode;
    public final Object target;

    public AttractionMatchPredicate(int mode, Object target) { this.mode = mode; this.target = target; }

    @Override
    public final boolean test(Object o) {
        switch (mode) {
            case 0:
                // target must be a non-empty Optional; get() on an empty one throws
                // NoSuchElementException.
                return ((AttractionItem)o).label.equals(((Optional<Subscription>)target).get().getCustomerName());
            case 1:
                final BookingAddActivity bookingAddActivity = (BookingAddActivity) target;
                // True only when the subscription's available-attractions list is non-null and
                // contains the booking screen's attraction id.
                return !(((Subscription) o).getAttractionsAvailable() == null || !((Subscription) o).getAttractionsAvailable().contains(bookingAddActivity.attraction.getId()));
            default:
                return ((Booking)o).getId() == ((Booking)target).getId();
        }
    }
}
