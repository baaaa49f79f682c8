/*
 * Predicate for stream filters over several model types, with the mode set in the constructor.
 * Mode 0 matches commerce locales to the session language. Mode 1 keeps attraction items with a
 * non-empty code. Mode 2 keeps bookings in AppFlags.bookedStatus. Mode 3 keeps subscriptions that
 * are both flagged active and in AppFlags.activeSubscriptionStatus. Any other mode matches
 * localized items to the session language.
 */
package com.jallazo.gardalandexpress.adapters;

import com.jallazo.gardalandexpress.dto.commerce.CommerceLocaleDto;
import com.jallazo.gardalandexpress.models.AttractionItem;
import com.jallazo.gardalandexpress.models.Booking;
import com.jallazo.gardalandexpress.models.LocalizedItem;
import com.jallazo.gardalandexpress.models.Subscription;
import com.jallazo.gardalandexpress.ui.MainActivity;

import java.util.function.Predicate;

import core.AppFlags;
import core.AppSession;
import app.service.ActivityState;

public final class BookingFilterPredicate implements Predicate
{
    public final int mode;



    public BookingFilterPredicate(int mode)
    {
        this.mode = mode;
    }

    @Override
    public final boolean test(Object item)
    {
        boolean outcome;
        Booking booking;
        {
            boolean result;
            // Mode 0 and the default both compare against the session language, so results change
            // when AppSession.instance.language changes.
            switch(this.mode)
            {
                case 0:
                    result = ((CommerceLocaleDto)item).getLocale().equals(AppSession.instance.language);
                    break;
                case 1:
                    // XOR with true negates isEmpty, so an empty code is rejected, and a null code
                    // throws NullPointerException.
                    result = ((AttractionItem)item).code.isEmpty() ^ true;
                    break;
                case 2:
                    booking = (Booking)item;
                    ActivityState state = MainActivity.activityState;
                    if (booking.getStatus() == AppFlags.bookedStatus) {
                        result = true;
                    } else {
                        result = false;
                    }
                    break;
                case 3:
                    Subscription subscription = (Subscription)item;
                    // Both conditions must hold, so an active flag with another status, or the
                    // right status with the flag off, gives false.
                    if (subscription.getActive() && subscription.getStatus() == AppFlags.activeSubscriptionStatus) {
                        result = true;
                    } else {
                        result = false;
                    }
                    break;
                default:
                    // Any mode above 3, or a negative mode, ends up here and casts the item to
                    // LocalizedItem.
                    result = ((LocalizedItem)item).language.equals(AppSession.instance.language);
                    break;
            }

            outcome = result;
        }
        return outcome;
    }
}
