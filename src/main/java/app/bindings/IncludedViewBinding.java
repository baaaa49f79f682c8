package app.bindings;

import android.view.View;

/**
 * Typed reference to a layout included in another binding's layout.
 */
public final class IncludedViewBinding {
    public final View root;

    public IncludedViewBinding(View root) {
        this.root = root;
    }
}
