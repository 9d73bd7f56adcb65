/*
 * Keeps the favourite flag and four colours, and repaints the background and every child TextView
 * whenever either changes, so changeState and setColors may be called in any order.
 */
package com.teldelor.demo.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import com.teldelor.demo.R

/**
 * The schedule button of a session: "Add to schedule", or "In my schedule" in the active colours
 * once the session is in the user's schedule; disabled while that change is on its way.
 */
class ScheduleButtonGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * Order: active background, active text, inactive background, inactive text; all zero means no
     * colours set yet.
     */
    private var colors = intArrayOf(0, 0, 0, 0)
    private var isFavorite = false

    fun changeState(isFavorite: Boolean, inProgress: Boolean) {
        this.isFavorite = isFavorite
        isSelected = isFavorite
        isEnabled = !inProgress
        children.forEach { it.isEnabled = !inProgress }
        paint()
    }

    fun setColors(activeBg: Int, activeText: Int, inactiveBg: Int, inactiveText: Int) {
        colors = intArrayOf(activeBg, activeText, inactiveBg, inactiveText)
        paint()
    }

    private fun paint() {
        // A favourite uses the first pair, anything else the second: offset 2 picks the inactive
        // background and text.
        val offset = if (isFavorite) 0 else 2
        // While every colour is 0, the layout's own colours stay.
        if (colors.any { it != 0 }) setBackgroundColor(colors[offset])
        children.filterIsInstance<TextView>().forEach {
            it.setText(if (isFavorite) R.string.schedule_button_remove else R.string.schedule_button_add)
            if (colors.any { c -> c != 0 }) it.setTextColor(colors[offset + 1])
        }
    }
}
