/*
 * Predicate on a subscription's status: it passes when the status is below
 * AppFlags.ACTIVE_STATUS_LIMIT or equals the renewing or paused status, and fails otherwise.
 */
package app.ticket;

import core.AppFlags;

import com.jallazo.gardalandexpress.models.Subscription;

import java.util.function.Predicate;

public final class ActiveSubscriptionFilter implements Predicate<Subscription> {
    @Override
    public boolean test(Subscription item) {

        return item.getStatus()<AppFlags.ACTIVE_STATUS_LIMIT ||
                item.getStatus() == AppFlags.STATUS_RENEWING ||
                item.getStatus() == AppFlags.STATUS_PAUSED;
    }
}
