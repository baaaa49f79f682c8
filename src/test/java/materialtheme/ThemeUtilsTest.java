package materialtheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.view.ContextThemeWrapper;

import com.jallazo.gardalandexpress.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeUtilsTest {

    @Test
    public void wrapsOnceWithTheDeclaredOverlay() {
        Context light = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light);
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@style/ThemeOverlay.MaterialComponents.Dark").build();

        Context wrapped = ThemeUtils.wrapContext(light, attrs, 0, 0);
        assertEquals(R.style.ThemeOverlay_MaterialComponents_Dark, ((ContextThemeWrapper) wrapped).getThemeResId());
        TypedValue isLight = new TypedValue();
        wrapped.getTheme().resolveAttribute(R.attr.isLightTheme, isLight, true);
        assertEquals(0, isLight.data);

        assertSame(wrapped, ThemeUtils.wrapContext(wrapped, attrs, 0, 0));
        assertSame(light, ThemeUtils.wrapContext(light, Robolectric.buildAttributeSet().build(), 0, 0));
    }
}
