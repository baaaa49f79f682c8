/*
 * Filters Subscriptions with one of three tests chosen by kind: 0 keeps those whose media code is
 * in the operand activity's booking, 1 keeps those with the same id as the operand Subscription,
 * and any other kind keeps those listing the operand Attraction's id among their available
 * attractions.
 */
package app.booking.listeners;

import com.jallazo.gardalandexpress.models.Attraction;
import com.jallazo.gardalandexpress.models.Subscription;
import com.jallazo.gardalandexpress.ui.booking.BookingActiveQrActivity;

import java.util.function.Predicate;

public final class SubscriptionMatchPredicate implements Predicate {

    public final int kind;
    public final Object operand;

    public SubscriptionMatchPredicate(int kind, Object operand) {
        this.kind = kind;
        this.operand = operand;
    }

    @Override
    public boolean test(Object value) {
        switch (this.kind) {
            case 0: {
                BookingActiveQrActivity activity = (BookingActiveQrActivity) this.operand;
                Subscription item = (Subscription) value;

                return activity.booking.getMediaCodes().contains(item.getMediaCode());
            }
            case 1: {
                Subscription rhs = (Subscription) this.operand;
                Subscription lhs = (Subscription) value;

                // Ids are compared with equals, that is by value and not by reference.
                return lhs.getId().equals(rhs.getId());
            }
            default: {
                Attraction attraction = (Attraction) this.operand;
                Subscription subscription = (Subscription) value;

                // A null available-attractions list counts as no match instead of throwing.
                if (subscription.getAttractionsAvailable() != null &&
                    subscription.getAttractionsAvailable().contains(attraction.getId())) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }
}
