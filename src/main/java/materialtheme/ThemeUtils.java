/*
 * Resolves a material theme overlay for a view's context. The overlay id is read from the view's
 * attributes and default style. When an overlay is set, the context is wrapped in it and the
 * view's own theme attribute is layered on top.
 */
package materialtheme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.R;
import androidx.appcompat.view.ContextThemeWrapper;

public final class ThemeUtils {
    /**
     * Index 0 is the platform theme attribute and index 1 is the AppCompat one; wrapContext reads
     * them at those indices.
     */
    public static final int[] THEME_ATTRS = {android.R.attr.theme, R.attr.theme};
    public static final int[] THEME_OVERLAY_ATTRS = {com.jallazo.gardalandexpress.R.attr.materialThemeOverlay};

    /**
     * Wraps the context with the theme overlay declared in the attributes, unless it is already wrapped with it.
     */
    public static Context wrapContext(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray overlayAttributes = context.obtainStyledAttributes(attributeSet, THEME_OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        int resourceId = overlayAttributes.getResourceId(0, 0);
        // The id is copied out before recycle, since a recycled TypedArray must not be read.
        overlayAttributes.recycle();
        if ((context instanceof ContextThemeWrapper) && ((ContextThemeWrapper) context).getThemeResId() == resourceId) {
            return context;
        }
        if (resourceId != 0) {
            ContextThemeWrapper themeContextWrapper = new ContextThemeWrapper(context, resourceId);
            TypedArray themeAttributes = context.obtainStyledAttributes(attributeSet, THEME_ATTRS);
            int androidThemeId = themeAttributes.getResourceId(0, 0);
            int appThemeId = themeAttributes.getResourceId(1, 0);
            themeAttributes.recycle();
            // The platform theme wins, and the AppCompat theme is used only when the platform one
            // is 0.
            if (androidThemeId == 0) {
                androidThemeId = appThemeId;
            }
            if (androidThemeId != 0) {
                // force set to true lets the view's own theme override values that the overlay
                // set.
                themeContextWrapper.getTheme().applyStyle(androidThemeId, true);
            }
            return themeContextWrapper;
        }
        return context;
    }
}
