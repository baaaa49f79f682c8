/*
 * Tests whether an item carries a given target id, with the mode choosing how the item is read.
 */
package app.callbacks;

import com.jallazo.gardalandexpress.dto.ride.RideItem;
import com.jallazo.gardalandexpress.models.Attraction;

import java.util.function.Predicate;

public final class IdMatchPredicate implements Predicate {

    public final int mode;
    public final int targetId;

    public IdMatchPredicate(int targetId, int mode) {
        this.mode = mode;
        this.targetId = targetId;
    }

    @Override
    public final boolean test(Object obj) {
        // Mode 0 compares an Attraction id directly; any other mode compares a RideItem's
        // zero-based index, so target 5 matches index 4.
        switch (mode) {
            case 0:
                return ((Attraction) obj).getId() == targetId;
            default:
                return ((RideItem) obj).getIndex() == targetId - 1;
        }
    }
}
