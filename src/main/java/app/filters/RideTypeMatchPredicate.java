package app.filters;

import com.jallazo.gardalandexpress.dto.ride.RideEntry;

import java.util.function.Predicate;

import core.AppSession;

/**
 * Keeps the ride entry written in the session language, so results change when
 * AppSession.instance.language changes.
 */
public final class RideTypeMatchPredicate implements Predicate {

    public final int mode;

    public RideTypeMatchPredicate(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean test(Object item) {
        switch (this.mode) {
            default:
                return ((RideEntry) item).getLocale().equals(AppSession.instance.language);
        }
    }
}
