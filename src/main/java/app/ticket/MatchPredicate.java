package app.ticket;

import com.jallazo.gardalandexpress.models.DailyLimit;

import java.util.function.Predicate;

/**
 * Keeps the daily limit of the same attraction as the operand's. Ids are compared with equals, so
 * ids above the boxed cache range still match.
 */
public final class MatchPredicate implements Predicate {

    public final int kind;
    public final Object operand;

    public MatchPredicate(int kind, Object operand) {
        this.kind = kind;
        this.operand = operand;
    }

    @Override
    public boolean test(Object value) {
        switch (this.kind) {
            default:
                return ((DailyLimit) value).attractionId.equals(((DailyLimit) this.operand).attractionId);
        }
    }
}
