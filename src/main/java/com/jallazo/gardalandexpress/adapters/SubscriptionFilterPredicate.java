/*
 * Filters subscriptions by customer id or media code, or bookings by id, depending on kind.
 */
package com.jallazo.gardalandexpress.adapters;

import com.jallazo.gardalandexpress.models.Booking;
import com.jallazo.gardalandexpress.models.Subscription;

import java.util.function.Predicate;

public final class SubscriptionFilterPredicate implements Predicate {

    public final int kind;

    public final Object value;

    public SubscriptionFilterPredicate(int kind, Object value){
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final boolean test(Object o) {
        // Kind 0 compares the customer id with a String value, kind 1 compares the media code, and
        // any other kind compares a Booking's id with an Integer value; mismatched types throw
        // ClassCastException.
        switch (kind){
            case 0:
                return ((Subscription)o).getCustomerId().equals(((String)value));
            case 1:
                return (((Subscription)o).getMediaCode().equals(((String)value)));
            default:
                return ((Booking)o).getId() == ((Integer)value).intValue();
        }
    }
}
