/*
 * Maps an attraction to its name, as a key function for ordering; any mode value reaches the
 * single default branch, so mode never changes the result.
 */
package app.filters;

import com.jallazo.gardalandexpress.dto.ride.AttractionDto;

import java.util.function.Function;

/**
 * Sort key of the attraction list: the attraction's name.
 */
public final class ActiveOrderKey implements Function {

    public final int mode;

    public ActiveOrderKey(int mode) {
        this.mode = mode;
    }

    @Override
    public Object apply(Object item) {
        switch (this.mode) {
            default:
                return ((AttractionDto) item).getName();
        }
    }
}
