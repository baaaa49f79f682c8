package filters;

import com.jallazo.gardalandexpress.models.AttractionItem;

import java.util.function.Function;

/**
 * Reads a stored customer: mode 0 gives its name (label), used as a sort key; any other mode its
 * badge id.
 */
public final class CustomerSortKey implements Function {

    public final int mode;

    public CustomerSortKey(int mode) {
        this.mode = mode;
    }

    @Override
    public Object apply(Object item) {
        switch (this.mode) {
            case 0:
                return ((AttractionItem) item).label;
            default:
                return ((AttractionItem) item).id;
        }
    }
}
