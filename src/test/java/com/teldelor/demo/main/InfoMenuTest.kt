/*
 * Opens MainActivity and taps the Info menu button. It then checks that the custom blocks
 * destination shows one tab per block, Venue and then About, and that the first tab's WebView
 * holds that block's HTML.
 */
package com.teldelor.demo.main

import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.core.view.children
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.teldelor.demo.R
import com.teldelor.demo.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class InfoMenuTest {

    @Test
    fun infoOpensTheEventsCustomBlocksAsTabsOfFullInfoPages() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        activity.findViewById<ViewGroup>(R.id.menuContainer)!!.children.first { (it as Button).text == "Info" }.performClick()
        // settle is given the WebView's presence as its condition, since the tab's page is built
        // only after navigating.
        settle { activity.findViewById<WebView>(R.id.webView) != null }
        assertEquals(R.id.customBlocksFragment, activity.navController.currentDestination!!.id)
        // The tab layout's first child is the strip of tab views, and the first TextView in each
        // tab holds its title.
        val tabs = activity.findViewById<ViewGroup>(R.id.tabLayout)!!.getChildAt(0) as ViewGroup
        assertEquals(listOf("Venue", "About"), tabs.children.map { (it as ViewGroup).children.filterIsInstance<TextView>().first().text.toString() }.toList())
        // the first tab is the first block's full-info page
        assertTrue(shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data.startsWith("<h1>Venue</h1>"))
    }
}
