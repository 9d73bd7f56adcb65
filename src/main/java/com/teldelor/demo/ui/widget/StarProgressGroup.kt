package com.teldelor.demo.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible

/** The favourite star: filled in the active colours for a favourite, outlined otherwise, a spinner while the change is sent. */
class StarProgressGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val star = TextView(context).apply { textSize = 22f; gravity = Gravity.CENTER }
    private val progress = ProgressBar(context).apply { isVisible = false }
    private var colors = intArrayOf(Color.BLACK, Color.BLACK, Color.YELLOW, Color.YELLOW, Color.BLACK, Color.LTGRAY)
    var isFavorite = false
        private set

    init {
        addView(star, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        render()
    }

    fun changeState(isFavorite: Boolean, inProgress: Boolean) {
        this.isFavorite = isFavorite
        star.isVisible = !inProgress
        progress.isVisible = inProgress
        render()
    }

    /** Colours of the star (text, background) when not a favourite, when a favourite, then the spinner and the disabled star. */
    fun setColors(inactive: Int, inactiveBg: Int, active: Int, activeBg: Int, progressColor: Int, disabled: Int) {
        colors = intArrayOf(inactive, inactiveBg, active, activeBg, progressColor, disabled)
        render()
    }

    private fun render() {
        star.text = if (isFavorite) "★" else "☆"
        star.setTextColor(if (!isEnabled) colors[5] else if (isFavorite) colors[2] else colors[0])
        progress.indeterminateDrawable?.setTint(colors[4])
    }
}
