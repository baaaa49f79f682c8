/*
 * Predicate with two modes: mode 0 keeps commerce locales equal to "en-US", and any other mode
 * keeps subscriptions whose name-required flag is set.
 */
package com.jallazo.gardalandexpress.adapters;

import com.jallazo.gardalandexpress.dto.commerce.CommerceLocaleDto;
import com.jallazo.gardalandexpress.models.Subscription;
import com.jallazo.gardalandexpress.ui.ticket.TicketListActivity;

import java.util.function.Predicate;

public final class NameRequiredPredicate implements Predicate
{
    public final int mode;



    public NameRequiredPredicate(int mode)
    {
        this.mode = mode;
    }

    @Override
    public final boolean test(Object item)
    {
        if (this.mode == 0){
            return ((CommerceLocaleDto)item).getLocale().equals("en-US");
        }
        else{
            Subscription subscription = (Subscription)item;
            int defaultValue = TicketListActivity.DEFAULT_VALUE;
            // The subscription's name-required flag is the filter result, so only subscriptions
            // that need a customer name pass.
            return subscription.getNameRequired();
        }
    }
}
