/*
 * Captures a throwable as plain values: its localized message, its class name, its stack trace as
 * mapped by the mapper, and its cause, recursively.
 */
package app.bindings;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.adyen.checkout.ui.core.AdyenComponentView;

import crash.StackTraceMapper;

public final class ThrowableDetails {
    public final Object message;
    public final Object className;
    public final Object stackTrace;
    public final Object cause;

    /**
     * This constructor stores four views in the same Object fields, so a reader must know which
     * constructor built an instance before casting those fields.
     */
    public ThrowableDetails(LinearLayout root, AdyenComponentView componentView, TextView textView,
            ContentLoadingProgressBar progressBar) {
        this.message = root;
        this.className = componentView;
        this.stackTrace = textView;
        this.cause = progressBar;
    }

    public ThrowableDetails(Throwable throwable, StackTraceMapper mapper) {
        message = throwable.getLocalizedMessage();
        className = throwable.getClass().getName();
        stackTrace = mapper.map(throwable.getStackTrace());
        Throwable throwableCause = throwable.getCause();
        // Each cause becomes a nested ThrowableDetails. An exception wrapping one cause gives two
        // levels, and the inner level has cause null.
        cause = throwableCause != null ? new ThrowableDetails(throwableCause, mapper) : null;
    }
}
