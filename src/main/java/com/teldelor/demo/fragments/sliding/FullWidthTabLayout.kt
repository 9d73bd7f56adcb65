/*
 * A TabLayout that widens its tabs to fill the whole bar when they would otherwise leave space
 * unused, and keeps every tab label in the app's title typeface. The typeface starts from the
 * shared value, is updated from its flow once the host lifecycle is created, and is applied again
 * after each added tab. The width work runs in every onLayout pass, after the base layout has
 * measured the tabs.
 */
package com.teldelor.demo.fragments.sliding

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.teldelor.demo.app.AppDelegate
import com.teldelor.libraries.utils.extension.getLifecycleOwner
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class FullWidthTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    TabLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "FullWidthTabLayout"
    }

    private var currentTypeFace: Typeface = AppDelegate.instance.titleTypeFace.value

    init {
        // Skips the flow in layout-editor previews, where isInEditMode is true.
        if (!isInEditMode) {
            // Without a lifecycle owner nothing is collected, and only the starting typeface is
            // used.
            context.getLifecycleOwner()?.lifecycleScope?.launchWhenCreated {
                AppDelegate.instance.titleTypeFace.onEach {
                    currentTypeFace = it
                    updateTypeface(it)
                }.launchIn(this)
            }
        }
    }

    override fun addTab(tab: Tab, position: Int, setSelected: Boolean) {
        super.addTab(tab, position, setSelected)
        // Runs after super so the newly created tab view is in the strip and gets the font.
        updateTypeface(currentTypeFace)
    }

    private fun updateTypeface(typeface: Typeface?) {
        if (typeface != null) {
            // Takes the first child to be the strip that holds the tab views.
            val tabStrip = getChildAt(0) as ViewGroup
            for (i in 0 until tabStrip.childCount) {
                val tabView = tabStrip.getChildAt(i)
                if (tabView is ViewGroup) {
                    for (j in 0 until tabView.childCount) {
                        val tvTabView = tabView.getChildAt(j)
                        if (tvTabView is TextView) {
                            tvTabView.typeface = typeface
                        }
                    }
                }
            }
            invalidate()
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        var tabWidths = ArrayList<Int>()
        var child = getChildAt(0) as LinearLayout
        for (i in 0 until child.childCount) {
            child.getChildAt(i)?.let {
                val width = it.measuredWidth
                tabWidths.add(width)
            }
        }

        // Only tabs that together fit in less than the bar's width are stretched.
        if (tabWidths.isNotEmpty() && tabWidths.sum() < measuredWidth) {
            val slice = measuredWidth.toLong() / tabCount
            var largeWidths = tabWidths.filter { it > slice }
            var mediumWidths = tabWidths.filter { it <= slice }
            var remains = measuredWidth.toLong() - largeWidths.sum()
            // Repeatedly move tabs wider than the equal share out of the stretchable set
            while (largeWidths.isNotEmpty() && mediumWidths.isNotEmpty()) {
                val slice = remains / mediumWidths.size
                // Example: width 300, tabs 40, 50 and 150 give slice 100, so 150 is large and 150
                // remains. Then slice 75 finds no more large tabs, and the loop ends.
                largeWidths = mediumWidths.filter { it >= slice }
                mediumWidths = mediumWidths.filter { it < slice }
                remains -= largeWidths.sum()
            }
            val dividerWidth = child.dividerDrawable?.intrinsicWidth ?: 0

            // Continuing the example with no divider: (150 − 0) / 2 = 75 per stretched tab.
            val newWidth = if (mediumWidths.isEmpty()) 0 else (
                    (
                            remains -
                                    dividerWidth * tabCount
                            ) / mediumWidths.size
                    ).toInt()
            for (i in 0 until child.childCount) {
                // A minimum width leaves tabs that are already wider at their own size.
                child.getChildAt(i)?.setMinimumWidth(newWidth)
            }
        }
    }
}
