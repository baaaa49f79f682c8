/*
 * Maps each Subscription to its customer name for stream mapping; kind is stored, but every value
 * of it takes the single default branch.
 */
package app.booking.listeners;

import com.jallazo.gardalandexpress.models.Subscription;

import java.util.function.Function;

public final class CustomerNameFunction implements Function {

    public final int kind;

    public CustomerNameFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        switch (this.kind) {
            default:
                Subscription subscription = (Subscription) value;
                return subscription.getCustomerName();
        }
    }
}
