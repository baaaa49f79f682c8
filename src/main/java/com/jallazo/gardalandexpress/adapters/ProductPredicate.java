/*
 * Predicate whose test depends on kind. Kind 0 matches a BadgeItem whose id equals an Integer
 * argument. Any other kind matches a Subscription whose customer name equals the argument
 * AttractionItem's label, or an empty string when that item's code is empty.
 */
package com.jallazo.gardalandexpress.adapters;

import com.jallazo.gardalandexpress.dto.badge.BadgeItem;
import com.jallazo.gardalandexpress.models.Subscription;

import java.util.function.Predicate;

public final class ProductPredicate implements Predicate {
    public final int kind;
    public final Object argument;

    @Override // java.util.function.Predicate
    public final boolean test(Object object) {
        switch (this.kind) {
            case 0:
                return ((BadgeItem) object).getId().equals((Integer) this.argument);
            default:
                return ((Subscription) object).getCustomerName().equals(((com.jallazo.gardalandexpress.models.AttractionItem) this.argument).code.isEmpty() ? "" : ((com.jallazo.gardalandexpress.models.AttractionItem) this.argument).label);
        }
    }

    public ProductPredicate(int kind, Object argument) {
        this.kind = kind;
        this.argument = argument;
    }
}
