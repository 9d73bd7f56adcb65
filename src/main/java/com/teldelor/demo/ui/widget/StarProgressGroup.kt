/*
 * Keeps two flags, favourite and in progress, and repaints its TextView and ImageView children
 * with one colour whenever the flags or the palette change. The flags are also mirrored into the
 * group's selected and enabled states. Until changeState or setColors is first called, the
 * children keep the colours they were inflated with.
 */
package com.teldelor.demo.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children

/**
 * The favourite star of a row: its children (the star glyph or image) take the favourite, normal
 * or progress colour; while the change is on its way it is disabled.
 */
class StarProgressGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var colors = intArrayOf(Color.GRAY, Color.GRAY, Color.YELLOW, Color.YELLOW, Color.DKGRAY, Color.LTGRAY)

    var isFavorite = false
        private set
    var inProgress = false
        private set

    fun changeState(isFavorite: Boolean, inProgress: Boolean) {
        this.isFavorite = isFavorite
        this.inProgress = inProgress
        isSelected = isFavorite
        isEnabled = !inProgress
        paint()
    }

    fun setColors(normal: Int, normalStroke: Int, favorite: Int, favoriteStroke: Int, progress: Int, disabled: Int) {
        colors = intArrayOf(normal, normalStroke, favorite, favoriteStroke, progress, disabled)
        paint()
    }

    private fun paint() {
        // Progress wins over favourite: changeState(true, true) picks slot 4, the progress colour,
        // not slot 2.
        val color = colors[if (inProgress) 4 else if (isFavorite) 2 else 0]
        children.forEach { (it as? TextView)?.setTextColor(color); (it as? ImageView)?.setColorFilter(color) }
    }
}
