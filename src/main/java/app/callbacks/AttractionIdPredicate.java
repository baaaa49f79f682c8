/*
 * Matches a list element by id, for stream filters that look up one attraction or one booking.
 */
package app.callbacks;

import com.jallazo.gardalandexpress.models.Attraction;
import com.jallazo.gardalandexpress.models.Booking;

import java.util.function.Predicate;

/**
 * Raw Predicate: the element is cast inside test, so a list whose element type does not fit kind
 * throws ClassCastException.
 */
public final class AttractionIdPredicate implements Predicate {
    public final int kind;
    public final int targetId;

    public AttractionIdPredicate(int targetId, int kind) {
        this.kind = kind;
        this.targetId = targetId;
    }

    @Override
    public boolean test(Object o) {
        // kind 0 matches attractions, any other kind matches bookings
        switch (kind) {
            case 0:
                return ((Attraction) o).getId() == targetId;
            default:
                return ((Booking) o).getId() == targetId;
        }
    }
}
