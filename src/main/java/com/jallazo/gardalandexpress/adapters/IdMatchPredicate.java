/*
 * Predicate that matches an item's id against a fixed target id, treating items as attractions in
 * mode 0 and as subscriptions in any other mode.
 */
package com.jallazo.gardalandexpress.adapters;

import com.jallazo.gardalandexpress.models.Attraction;
import com.jallazo.gardalandexpress.models.Subscription;

import java.util.function.Predicate;

public final class IdMatchPredicate implements Predicate
{
    public final int mode;
    public final Integer targetid;

    public IdMatchPredicate(Integer targetid, int mode)
    {
        this.mode = mode;
        this.targetid = targetid;
    }

    @Override
    public final boolean test(Object item)
    {
        boolean outcome;
        {
            boolean result;
            switch(this.mode)
            {
                case 0:
                    Attraction attraction = (Attraction)item;
                    // Unboxes the target, so a null targetid throws NullPointerException here, and
                    // the comparison is done on int values.
                    result = attraction.getId() == this.targetid.intValue();
                    break;
                default:
                    Subscription subscription = (Subscription)item;
                    // Compares with equals rather than ==, so ids match by value instead of by
                    // reference.
                    result = subscription.getId().equals(targetid);
            }

            outcome = result;
        }
        return outcome;
    }
}
