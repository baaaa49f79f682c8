package app.filters;

import com.jallazo.gardalandexpress.models.AccessEvent;

import java.util.function.Predicate;

/**
 * Keeps the stored waiting-time event of one attraction id.
 */
public final class AttractionIdPredicate implements Predicate {

    public final int targetId;

    public AttractionIdPredicate(int targetId) {
        this.targetId = targetId;
    }

    @Override
    public boolean test(Object o) {
        return ((AccessEvent) o).id == targetId;
    }
}
