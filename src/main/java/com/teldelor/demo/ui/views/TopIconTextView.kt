/*
 * Moves the start compound drawable just before each draw, then lets TextView paint; without a
 * start icon or a laid-out first line it draws unchanged.
 */
package com.teldelor.demo.ui.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

/** A text view whose start icon stands beside the first line rather than the middle of the text. */
class TopIconTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DefiniteTextView(context, attrs, defStyleAttr) {

    override fun onDraw(canvas: Canvas) {
        val icon = compoundDrawablesRelative[0]
        val layout = layout
        if (icon != null && layout != null && layout.lineCount > 0) {
            // TextView centres the icon in the text's height; this moves it to the first line's middle.
            val space = height - compoundPaddingTop - compoundPaddingBottom
            val dy = (layout.getLineBottom(0) - layout.getLineTop(0) - space) / 2
            icon.setBounds(0, dy, icon.intrinsicWidth, dy + icon.intrinsicHeight)
        }
        super.onDraw(canvas)
    }
}
