/*
 * Feeds the tab host one page per custom block of the current config, reusing the full-info page's
 * own argument bundle so both build arguments alike.
 */
package com.teldelor.demo.fragments

import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.fragments.sliding.SlidingFragment
import com.teldelor.demo.fragments.sliding.SlidingItem
import com.teldelor.demo.tools.analytics.models.AnalyticPage

/** The event's custom menu blocks, one tab each, every tab the block's full-info page. */
class CustomBlocksFragment : SlidingFragment() {
    /**
     * With no config or no blocks the list is empty and the pager has no pages.
     */
    override fun slidingItems() = AppDelegate.instance.config?.customBlocks.orEmpty().map {
        SlidingItem(_title = it.title, fragmentClass = FullInfoPageFragment::class.java,
            bundle = FullInfoPageFragment.newInstance(it).arguments, page = AnalyticPage("custom block ${it.id}"))
    }
}
