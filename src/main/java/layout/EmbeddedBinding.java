package layout;

import android.view.View;

/**
 * Typed reference to a layout embedded in another binding's layout.
 */
public final class EmbeddedBinding {
    public final View root;

    public EmbeddedBinding(View root) {
        this.root = root;
    }
}
