/*
 * Checks a SlidingFragment subclass shown in a bare AppCompatActivity: tab titles come from a
 * literal and from a string resource, the INITIAL_PAGE argument picks the opening page, and the
 * tab text typeface follows the app's title font. The test reads the same TextViews before and
 * after a config change, so the tabs that were already built have to be restyled.
 */
package com.teldelor.demo.fragments

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.teldelor.demo.R
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.fragments.sliding.FullWidthTabLayout
import com.teldelor.demo.fragments.sliding.SlidingFragment
import com.teldelor.demo.fragments.sliding.SlidingItem
import com.teldelor.demo.tools.analytics.models.AnalyticPage
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Two pages: one with a literal title, one with a title resource. */
class TwoTabsFragment : SlidingFragment() {
    /**
     * Index 0 has only a literal title and index 1 only a titleRes, so the expected titles read
     * "Mine" and then app_name.
     */
    override fun slidingItems() = listOf(
        SlidingItem(title = "Mine", fragmentClass = Fragment::class.java, page = AnalyticPage("mine")),
        SlidingItem(fragmentClass = Fragment::class.java, page = AnalyticPage("all"), titleRes = R.string.app_name),
    )
}

@RunWith(RobolectricTestRunner::class)
class SlidingFragmentTest {

    @Test
    fun tabsShowTheirTitlesInTheEventsFontAndOpenAtTheStartTab() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set on the created activity before setup runs onCreate, so the tab layout
        // inflates with AppTheme's attributes.
        val activity = controller.get().apply { setTheme(R.style.AppTheme) }
        controller.setup()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, TwoTabsFragment().apply { arguments = bundleOf(SlidingFragment.INITIAL_PAGE to 1) }).commitNow()
        ShadowLooper.idleMainLooper()
        val tabs = activity.findViewById<FullWidthTabLayout>(R.id.tabLayout)!!
        // The tab layout's first child is the strip of tab views, and the first TextView inside
        // each tab view holds its title.
        fun tabTexts() = (tabs.getChildAt(0) as ViewGroup).children.map { (it as ViewGroup).children.filterIsInstance<TextView>().first() }.toList()

        assertEquals(listOf("Mine", activity.getString(R.string.app_name)), tabTexts().map { it.text.toString() })
        // INITIAL_PAGE 1 opens both the pager and the tab strip on the second item.
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.viewPager)!!.currentItem)
        assertEquals(1, tabs.selectedTabPosition)
        val app = AppDelegate.instance
        tabTexts().forEach { assertSame(app.titleTypeFace.value, it.typeface) }

        // The event's title font changes: the tabs follow.
        app.config = app.config!!.copy(titleFont = app.config!!.textFont)
        ShadowLooper.idleMainLooper()
        tabTexts().forEach { assertSame(app.textTypeFace.value, it.typeface) }
    }
}
