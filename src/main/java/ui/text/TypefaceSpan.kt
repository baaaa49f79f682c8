package ui.text

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Metric affecting span used to apply typeface to [android.text.Spanned]
 */
internal class TypefaceSpan(
    val typeface: Typeface
) : MetricAffectingSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.typeface = typeface
    }

    /**
     * Measuring with the same typeface as drawing keeps laid-out widths in step with the drawn
     * text.
     */
    override fun updateMeasureState(paint: TextPaint) {
        paint.typeface = typeface
    }
}
