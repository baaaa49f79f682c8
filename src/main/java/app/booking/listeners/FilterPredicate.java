/*
 * Tests items for one of two filters chosen by kind. Both the item and the stored context are cast
 * to the types that filter expects.
 */
package app.booking.listeners;

import com.jallazo.gardalandexpress.models.FastTrack;
import com.jallazo.gardalandexpress.models.Subscription;
import com.jallazo.gardalandexpress.ui.booking.BookingDetailActivity;

import app.booking.SubscriptionCardView;

import java.util.function.Predicate;

/**
 * Predicates for stream().filter(Predicate).
 */
public final class FilterPredicate implements Predicate {

    /** 0 = subscriptions whose media code belongs to the booking; otherwise fast tracks with the card's code */
    public final int kind;
    /**
     * Must be a BookingDetailActivity when kind is 0 and a SubscriptionCardView otherwise. Any
     * other pairing throws ClassCastException in test.
     */
    public final Object context;

    public FilterPredicate(final int kind, final Object context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public boolean test(final Object item) {
        return switch (kind) {
            // Keeps a subscription when its media code is found, by equals, in the booking's
            // media-code list.
            case 0 -> ((BookingDetailActivity) context).booking.getMediaCodes().contains(((Subscription) item).getMediaCode());
            default -> ((FastTrack) item).getCode().equals(((SubscriptionCardView) context).subscription.getCode());
        };
    }
}
