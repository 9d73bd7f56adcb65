/*
 * Measure and layout walk visible children with the same wrapping rule, so rows match at the
 * measured width; spacing separates both items and rows.
 */
package com.teldelor.widgets.tagsgroup

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

/** Lays its children out in rows, left to right, starting a new row where one is full. */
class TagsGroupLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {
    var spacing = (4 * resources.displayMetrics.density).toInt()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // UNSPECIFIED width means no limit, so every child stays on one row.
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec).takeIf { MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED } ?: Int.MAX_VALUE
        var x = 0; var y = 0; var rowHeight = 0; var width = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i).takeIf { it.visibility != GONE } ?: continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // x > 0 stops an over-wide child leaving an empty row; with limit 100 and spacing 4,
            // widths 60 and 50 wrap since 64 + 50 > 100.
            if (x > 0 && x + child.measuredWidth > maxWidth) { x = 0; y += rowHeight + spacing; rowHeight = 0 }
            x += child.measuredWidth + spacing
            // Subtracting spacing leaves the trailing gap out of the width.
            width = maxOf(width, x - spacing)
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
        // Height is the last row's top plus its tallest child; resolveSize then fits both to the
        // spec.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(y + rowHeight, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var x = 0; var y = 0; var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i).takeIf { it.visibility != GONE } ?: continue
            if (x > 0 && x + child.measuredWidth > r - l) { x = 0; y += rowHeight + spacing; rowHeight = 0 }
            child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
            x += child.measuredWidth + spacing
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
    }
}
