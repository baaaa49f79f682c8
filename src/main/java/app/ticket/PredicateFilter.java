package app.ticket;

import com.jallazo.gardalandexpress.models.Subscription;

import java.util.function.Predicate;

import core.AppFlags;

/**
 * Keeps the subscriptions a ticket can be associated with: every one that is not itself waiting to
 * be associated (STATUS_TO_REFRESH).
 */
public final class PredicateFilter implements Predicate {

    public final int mode;

    public PredicateFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean test(Object item) {
        switch (this.mode) {
            default:
                return ((Subscription) item).getStatus() != AppFlags.STATUS_TO_REFRESH;
        }
    }
}
