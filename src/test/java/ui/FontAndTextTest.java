package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.text.TextPaint;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ui.font.FontWeight;
import ui.font.LoadedFontFamily;
import ui.text.TypefaceSpan;

@RunWith(RobolectricTestRunner.class)
public class FontAndTextTest {

    @Test
    public void fontWeightsOrderAndRejectOutOfRange() {
        assertEquals(FontWeight.Companion.getBold(), new FontWeight(700));
        assertTrue(FontWeight.Companion.getThin().compareTo(FontWeight.Companion.getBlack()) < 0);
        assertThrows(IllegalArgumentException.class, () -> new FontWeight(0));
        assertThrows(IllegalArgumentException.class, () -> new FontWeight(1001));
    }

    @Test
    public void loadedFontFamiliesAreOneKeyOfASet() {
        assertEquals(1, new HashSet<>(List.of(new LoadedFontFamily(), new LoadedFontFamily())).size());
    }

    @Test
    public void typefaceSpanSetsTheTypefaceForDrawingAndMeasuring() {
        TypefaceSpan span = new TypefaceSpan(Typeface.MONOSPACE);
        TextPaint draw = new TextPaint();
        TextPaint measure = new TextPaint();
        span.updateDrawState(draw);
        span.updateMeasureState(measure);
        assertSame(Typeface.MONOSPACE, draw.getTypeface());
        assertSame(Typeface.MONOSPACE, measure.getTypeface());
    }
}
