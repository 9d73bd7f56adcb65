/*
 * Text view that, after the normal measure pass, narrows its measured width to its widest laid-out
 * line plus the horizontal compound padding. It keeps the height that the parent measure produced.
 * It inherits the typeface handling of DefiniteTextView.
 */
package com.teldelor.demo.ui.views

import android.content.Context
import android.text.Layout
import android.util.AttributeSet
import com.teldelor.demo.R
import kotlin.math.ceil
import kotlin.math.max

/**
 * Text view whose measured width shrinks to its widest line.
 */
class DefiniteTextViewWrapWidth @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DefiniteTextView(context, attrs, defStyleAttr) {

    private var wrapContentType: Int

    init {
        val styledAttrs =
                context.obtainStyledAttributes(attrs, R.styleable.DefiniteTextViewWrapWidth, 0, 0)
        wrapContentType = styledAttrs.getInteger(
            R.styleable.DefiniteTextViewWrapWidth_wrap_type,
            styledAttrs.resources.getInteger(R.integer.undefined_integer)
        )
        styledAttrs.recycle()
    }

    /**
     * Scans every line of the layout and keeps the largest width. A layout with no lines gives 0,
     * so the measured width becomes just the padding.
     */
    private fun getMaxLineWidth(layout: Layout): Float {
        var width = 0f
        for(i in 0 until layout.lineCount) {
            width = max(layout.getLineWidth(i), width)
        }
        return width
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // This call must run first, because it builds the layout read below and sets the measured
        // height that is passed back unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val layout = layout
        // Lines are wrapped within the width the parent allowed, so this maximum can only narrow
        // the view, never widen it past that wrap width.
        val width = getMaxLineWidth(layout)
        // Rounded up so the widest line is not clipped: 87.5 becomes 88. The padding and compound
        // drawables on both sides come on top.
        setMeasuredDimension(ceil(width).toInt() + compoundPaddingLeft + compoundPaddingRight, measuredHeight)
    }

    companion object {
        const val TYPE_TITLE = "definite_text_view_type_title"
        const val TYPE_TEXT = "definite_text_view_type_text"
        const val STANDARD_TITLE_STYLE = "ptsans_bold"
        const val STANDARD_TEXT_STYLE = "pt_sans"
    }
}
