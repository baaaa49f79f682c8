package app.booking.listeners;

import com.jallazo.gardalandexpress.models.DailyLimit;
import com.jallazo.gardalandexpress.models.Subscription;

import app.booking.AppUtils;

import java.util.function.Function;

/**
 * Function for extracting values from objects.
 */
public final class ExtractorFunction implements Function {

    /** 0 = customer name of a subscription; otherwise description of a daily limit */
    public final int kind;

    public ExtractorFunction(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(final Object t) {
        return switch (kind) {
            // With kind 0 every item must be a Subscription.
            case 0 -> ((Subscription) t).getCustomerName();
            // Every nonzero kind reads a DailyLimit description through AppUtils.trimSafe.
            default -> AppUtils.trimSafe(((DailyLimit) t).description);
        };
    }
}
