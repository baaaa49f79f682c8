/*
 * A stream predicate with two modes picked by kind; operand holds the mode's comparison value.
 * Both operand and element are cast on every test, so a wrong operand or element type throws
 * ClassCastException.
 */
package app.booking;

import com.jallazo.gardalandexpress.dto.badge.BadgeItem;
import com.jallazo.gardalandexpress.models.Booking;
import com.jallazo.gardalandexpress.models.Subscription;

import java.util.List;
import java.util.function.Predicate;

public final class MatchFilter implements Predicate<Object> {
    public final int kind;
    public final Object operand;

    public MatchFilter(int kind, Object operand) {
        this.kind = kind;
        this.operand = operand;
    }

    // kind 0: badge id not in the given list; otherwise: subscription media code belongs to the booking
    @Override
    public boolean test(Object value) {
        switch (kind) {
            case 0:
                return !((List) operand).contains(((BadgeItem) value).getId());
            default:
                Booking booking = (Booking) operand;
                Subscription sub = (Subscription) value;
                return booking.getMediaCodes().contains(sub.getMediaCode());
        }
    }
}
