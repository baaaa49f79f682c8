/*
 * Predicate for stream filters in which each mode casts the item to its own type and returns from
 * its case. Mode 0 matches commerce locales to the session language. Mode 1 keeps subscriptions in
 * AppFlags.activeSubscriptionStatus whatever their active flag. Mode 2 keeps the app setting whose
 * key is "minAndroidVersion". Mode 3 keeps bookings whose status is above AppFlags.bookedStatus.
 * Other modes keep ride entries in "en-US".
 */
package com.jallazo.gardalandexpress.adapters;

import com.jallazo.gardalandexpress.dto.appsetting.AppSettingEntry;
import com.jallazo.gardalandexpress.dto.commerce.CommerceLocaleDto;
import com.jallazo.gardalandexpress.dto.ride.RideEntry;
import com.jallazo.gardalandexpress.models.Booking;
import com.jallazo.gardalandexpress.models.Subscription;

import java.util.function.Predicate;

import core.AppFlags;
import core.AppSession;
import app.booking.listeners.BookingsFragment;

public final class MultiTypeFilterPredicate implements Predicate
{
    public final int mode;



    public MultiTypeFilterPredicate(int mode)
    {
        this.mode = mode;
    }

    @Override
    public final boolean test(Object item)
    {
        boolean result = false;
        int mode = this.mode;

        switch(mode)
        {
            case 0:
                if (((CommerceLocaleDto)item).getLocale().equals(AppSession.instance.language)) {
                    result = true;
                }

                return result;
            case 1:
                AppSession session = AppSession.instance;
                if (((Subscription)item).getStatus() == AppFlags.activeSubscriptionStatus) {
                    result = true;
                } else {
                    result = false;
                }

                return result;
            case 2:
                // The key must match exactly and with the same case, so any other setting key
                // fails.
                if (((AppSettingEntry)item).getKey().equals("minAndroidVersion"))
                {
                    result = true;
                }else {
                    result = false;
                }

                return result;
            case 3:
                Booking booking = (Booking)item;
                int noValue = BookingsFragment.NO_VALUE;
                // Only statuses strictly greater than bookedStatus pass, so a booking at
                // bookedStatus itself or lower is rejected, unlike the equality checks in the
                // other booking filters.
                if (booking.getStatus() <= AppFlags.bookedStatus) {
                    result = false;
                } else {
                    result = true;
                }

                return result;
            default:
                if (((RideEntry)item).getLocale().equals("en-US"))
                {
                    result = true;
                }else {
                    result = false;
                }

                return result;
        }
    }
}
