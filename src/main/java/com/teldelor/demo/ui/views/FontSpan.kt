/*
 * Span that replaces the paint's typeface family with the given font while keeping the paint's
 * current bold or italic style, for both drawing and measuring, so measured widths match what is
 * drawn.
 */
package com.teldelor.demo.ui.views

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

open class FontSpan(private val font: Typeface) : MetricAffectingSpan() {

    private fun updateTypeface(textPaint: TextPaint) {
        // A paint without a typeface counts as style 0, which is normal.
        val oldStyle = textPaint.typeface?.style ?: 0
        textPaint.typeface = Typeface.create(font, oldStyle)
    }

    override fun updateDrawState(textPaint: TextPaint) {
        updateTypeface(textPaint)
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        updateTypeface(textPaint)
    }
}
