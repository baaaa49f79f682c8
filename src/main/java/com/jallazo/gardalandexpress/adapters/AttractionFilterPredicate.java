/*
 * Predicate for stream filters whose test runs one of three checks, chosen by the mode set in the
 * constructor, and each mode expects a different element type. Mode 0 keeps commerce locale
 * entries whose locale is exactly "en-US". Mode 1 keeps active attractions. Any other mode keeps
 * bookings whose status equals AppFlags.bookedStatus.
 */
package com.jallazo.gardalandexpress.adapters;

import com.jallazo.gardalandexpress.dto.commerce.CommerceLocaleDto;
import com.jallazo.gardalandexpress.models.Attraction;
import com.jallazo.gardalandexpress.models.Booking;

import java.util.function.Predicate;

import core.AppFlags;
import core.AppSession;
import app.booking.listeners.BookingsFragment;

public final class AttractionFilterPredicate implements Predicate
{
    public final int mode;



    public AttractionFilterPredicate(int mode)
    {
        this.mode = mode;
    }

    @Override
    public final boolean test(Object item)
    {
        boolean outcome;
        boolean result;
        {
            // If the element type does not match the mode, the cast throws ClassCastException
            // instead of returning false.
            switch(this.mode)
            {
                case 0:
                    result = ((CommerceLocaleDto)item).getLocale().equals("en-US");
                    break;
                case 1:
                    Attraction attraction = (Attraction)item;
                    AppSession appSession = AppSession.instance;
                    result = attraction.isActive();
                    break;
                default:
                    Booking booking = (Booking)item;
                    int noValue = BookingsFragment.NO_VALUE;
                    if (booking.getStatus() == AppFlags.bookedStatus) {
                        result = true;
                    } else {
                        result = false;
                    }
            }

            outcome = result;
        }
        return outcome;
    }
}
