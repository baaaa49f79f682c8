/*
 * Abstract action-bar contract for concrete bars to implement. Lifecycle, display-option, title
 * and shortcut hooks are abstract. Optional features default to a no-op result: hasText, menu-key
 * handling, opening or invalidating the options menu, and starting an action mode return false or
 * null, and onDestroy does nothing. A nested margin layout-params type carries an int that places
 * a child view, and a listener interface reports menu visibility changes.
 */
package app.compat;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.appcompat.R;
import androidx.appcompat.view.ActionMode;

public abstract class ActionBarBase {
    public abstract void dispatchMenuVisibilityChanged(boolean visible);

    public abstract int getDisplayOptions();

    public abstract Context getThemedContext();

    public boolean hasText() {
        return false;
    }

    public boolean invalidateOptionsMenu() {
        return false;
    }

    public abstract void onConfigurationChanged();

    public void onDestroy() {}

    public abstract boolean isShowing();

    public abstract boolean onKeyShortcut(int keyCode, KeyEvent keyEvent);

    public boolean onMenuKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    public boolean openOptionsMenu() {
        return false;
    }

    public abstract void setDefaultDisplayHomeAsUpEnabled(boolean enabled);

    public abstract void setDisplayHomeAsUpEnabled(boolean enabled);

    public abstract void updateDisplayOptions();

    public abstract void setShowHideAnimationEnabled(boolean enabled);

    public abstract void resetDisplayOptions();

    public abstract void setWindowTitle(CharSequence title);

    public ActionMode startActionModeFor(ActionMode.Callback callback) {
        return null;
    }

    /**
     * Margin layout params with one extra int field, `view`, holding gravity flags for a child of
     * the bar.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int view;

        public LayoutParams() {
            super(WRAP_CONTENT, WRAP_CONTENT);
            // When params are built in code with no attributes, the child defaults to
            // start-aligned and vertically centred.
            this.view = Gravity.START | Gravity.CENTER_VERTICAL;
        }

        public LayoutParams(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
            this.view = 0;
            // Reads the first attribute of the ActionBarLayout styleable, defaulting to 0 when it
            // is absent. The TypedArray is recycled right after, as the platform requires.
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ActionBarLayout);
            this.view = typedArray.getInt(0, 0);
            typedArray.recycle();
        }

        public LayoutParams(ViewGroup.LayoutParams layoutParams) {
            super(layoutParams);
            // Generic params have no gravity field to copy, so `view` stays 0.
            this.view = 0;
        }

        public LayoutParams(LayoutParams layoutParams) {
            super(layoutParams);
            this.view = 0;
            // The copy constructor carries over the source's gravity on top of the copied margins
            // and size.
            this.view = layoutParams.view;
        }
    }

    public interface MenuVisibilityListener {
        void onMenuVisibilityChanged();
    }
}
