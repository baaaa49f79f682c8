package app.filters;

import com.jallazo.gardalandexpress.models.AttractionItem;

import java.util.function.Predicate;

/**
 * Keeps the stored customer whose identifier (code) equals the given customer id.
 */
public final class CustomerTicketFilter implements Predicate {

    public final int mode;
    public final Object value;

    public CustomerTicketFilter(int mode, Object value) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public boolean test(Object item) {
        switch (this.mode) {
            default:
                return ((AttractionItem) item).code.equals(this.value);
        }
    }
}
