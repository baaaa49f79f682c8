/*
 * Tests list elements in one of two ways chosen by kind: kind 0 keeps a Subscription whose media
 * code appears in the operand activity's booking, and any other kind keeps an AttractionItem whose
 * label equals the operand string.
 */
package app.booking.listeners;

import com.jallazo.gardalandexpress.models.Subscription;
import com.jallazo.gardalandexpress.models.AttractionItem;
import com.jallazo.gardalandexpress.ui.booking.BookingActiveNfcActivity;

import java.util.function.Predicate;

public final class BookingFilterPredicate implements Predicate {

    public final int kind;
    public final Object operand;

    public BookingFilterPredicate(int kind, Object operand) {
        this.kind = kind;
        this.operand = operand;
    }

    @Override
    public boolean test(Object value) {
        // The operand's runtime type must fit the kind, or the cast below throws
        // ClassCastException.
        switch (this.kind) {
            case 0: {
                BookingActiveNfcActivity activity = (BookingActiveNfcActivity) this.operand;
                Subscription item = (Subscription) value;

                return activity.booking.getMediaCodes().contains(item.getMediaCode());
            }
            default: {
                String filter = (String) this.operand;
                AttractionItem s = (AttractionItem) value;

                return s.label.equals(filter);
            }
        }
    }
}
