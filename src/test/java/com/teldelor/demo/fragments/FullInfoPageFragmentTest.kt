/*
 * Adds FullInfoPageFragment for a custom block with an anchor. It checks that the block's HTML
 * goes into the WebView and that the progress view shows while loading. It then checks that the
 * page's finish scrolls to the anchor and hides the progress view.
 */
package com.teldelor.demo.fragments

import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.teldelor.demo.R
import com.teldelor.demo.models.menu.CustomBlockMenuDescription
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class FullInfoPageFragmentTest {

    @Test
    fun opensTheBlocksContentAtItsAnchor() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val content = "<h1>Venue</h1><h2 id=\"parking\">Parking</h2>"
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, FullInfoPageFragment.newInstance(CustomBlockMenuDescription(7, "Venue", content), "parking")).commitNow()
        // The idle runs any work the fragment posted on creation before the WebView is read.
        ShadowLooper.idleMainLooper()
        val web = activity.findViewById<WebView>(R.id.webView)!!
        val progress = activity.findViewById<View>(R.id.progress)!!
        assertEquals(content, shadowOf(web).lastLoadDataWithBaseURL.data)
        assertEquals(View.VISIBLE, progress.visibility)

        // Robolectric loads nothing, so the page's finish is called on the client by hand.
        shadowOf(web).webViewClient.onPageFinished(web, null)
        ShadowLooper.idleMainLooper()
        assertEquals("location.hash = '#parking';", shadowOf(web).lastEvaluatedJavascript)
        assertEquals(View.GONE, progress.visibility)
    }
}
