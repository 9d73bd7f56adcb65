/*
 * Tests the floor plan web view, its shared preloaded form, the activity and helper that open it,
 * and its permission screen, under Robolectric with RecordingWebView as the WebView shadow. No
 * page really runs, so tests play the page themselves: they call the web client's callbacks and
 * the JsBridge methods directly, and they answer recorded scripts through their kept callbacks.
 * Events queues listener calls, and until keeps idling the main looper, because those calls and
 * the scripts they lead to come from other threads. The recorded scripts are static, so host
 * clears them before each test.
 */
package com.teldelor.demo.floorplan

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import com.lannelio.fplan.SharedGarvoFen
import com.lannelio.fplan.activities.PermissionsRequestActivity
import com.lannelio.fplan.views.FplanWebView
import com.lannelio.fplan.views.GarvoFen
import com.teldelor.demo.R
import com.teldelor.demo.models.config.Config
import com.teldelor.demo.models.floorplan.HallModel
import com.teldelor.demo.models.floorplan.SectorModel
import fplanmodels.Exhibitor
import garvofen.FloorPlanWebView
import garvofen.JsBridge
import garvofen.ViewState
import location.CurrentPosition
import models.Bookmark
import models.Booth
import models.Category
import models.Details
import models.Direction
import models.FplanEventsListener
import models.FplanOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RoboConfig
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Robolectric's WebView that also keeps every script sent to it, with its result callback. */
@Implements(WebView::class)
class RecordingWebView : ShadowWebView() {
    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        // The script is recorded before delegating, so ShadowWebView still keeps its own record of
        // the last evaluated script.
        scripts += script to callback
        super.evaluateJavascript(script, callback)
    }

    companion object {
        /**
         * Shared by every WebView and every test; the callback is kept so a test can hand a script
         * its result as the page would.
         */
        val scripts = mutableListOf<Pair<String, ValueCallback<String>?>>()
    }
}

/** The plan's listener: each event it gets, as a line. */
class Events : FplanEventsListener {
    /**
     * A blocking queue, since the plan calls the listener from other threads while the test thread
     * waits in next.
     */
    private val got = LinkedBlockingQueue<String>()
    /**
     * Returns null when nothing comes within wait milliseconds, which is how tests show that an
     * event was not sent.
     */
    fun next(wait: Long = 5000): String? = got.poll(wait, TimeUnit.MILLISECONDS)
    override fun onFpConfigured() { got.add("configured") }
    override fun onFpConfigureError(code: Int, description: String?) { got.add("error $code $description") }
    override fun onBoothClick(booth: Booth) { got.add("booth ${booth.id} ${booth.name}") }
    override fun onBookmarkClick(bookmark: Bookmark?) { got.add("bookmark ${bookmark?.id} ${bookmark?.bookmarked}") }
    override fun onCategoryClick(category: Category?) { got.add("category ${category?.name}") }
    /**
     * Only x and z go into the line, so a y value never shows in it.
     */
    override fun onCurrentPositionChanged(position: CurrentPosition) { got.add("position ${position.x} ${position.z}") }
    override fun onDetails(details: Details?) { got.add("details ${details?.type} ${details?.id}") }
    override fun onDirection(direction: Direction?) { got.add("direction ${direction?.from?.id} ${direction?.to?.id}") }
    override fun onExhibitorCustomButtonClick(externalId: String?, buttonNumber: Int, url: String?) { got.add("button $externalId $buttonNumber $url") }
    override fun onMessageReceived(json: String?) { got.add("message $json") }
}

@RunWith(RobolectricTestRunner::class)
@RoboConfig(shadows = [RecordingWebView::class])
class FloorPlanTest {
    @get:Rule val files = TemporaryFolder()
    private val plan = "https://plan.example/expo/"
    private lateinit var host: Activity
    private val events = Events()

    @Before fun host() {
        RecordingWebView.scripts.clear()
        // The bare FrameLayout gives load a content view to add plan views to.
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
        host.setContentView(FrameLayout(host))
    }

    private fun scripts() = RecordingWebView.scripts.map { it.first }

    /** Runs the main looper until [check] holds (listener calls and the scripts they send come from worker threads). */
    private fun until(check: () -> Boolean) {
        // Runs at most 250 rounds with 20 ms sleeps, about five seconds plus idle time, before the
        // test fails.
        repeat(250) { shadowOf(Looper.getMainLooper()).idle(); if (check()) return; Thread.sleep(20) }
        fail("timed out")
    }

    /**
     * The tests rely on the plan view holding its FplanWebView as its first child, with a JsBridge
     * as that view's script interface.
     */
    private fun web(view: GarvoFen) = view.getChildAt(0) as FplanWebView
    private fun bridge(view: GarvoFen) = web(view).javascriptInterface as JsBridge

    /**
     * The view is attached to the host before loadPlan, and a SharedGarvoFen can be passed in
     * place of the default; the idle runs whatever loadPlan posted to the main looper.
     */
    private fun load(url: String = plan, view: FloorPlanWebView = FloorPlanWebView(host, null)) = view.apply {
        host.findViewById<FrameLayout>(android.R.id.content)!!.addView(this)
        loadPlan(url, FplanOptions().setListener(events))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The page finishes loading and runs the callback script, which reports the plan configured. */
    private fun configure(view: GarvoFen) {
        // Robolectric loads no page, so the page's finish is called on the client by hand. The
        // view then sends the ready script, and the test answers for the page by calling
        // callOnFpConfigured with "0".
        web(view).webViewClient.onPageFinished(web(view), plan)
        until { scripts().any { it.startsWith("___fp.ready.then") && "callOnFpConfigured" in it } }
        bridge(view).callOnFpConfigured("0")
    }

    @Test fun openFloorPlanShowsThePlanAtTheStand() {
        // With a plan URL and sector A12, the helper starts FloorPlanActivity; the recorded intent
        // is then built into the activity by hand.
        FloorplanHelper.openFloorPlan(host, Config(floorPlanUrl = plan), 5, HallModel(2, "Hall 2"), SectorModel(7, "A12"))
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(FloorPlanActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(FloorPlanActivity::class.java, intent).setup().get()
        val view = screen.findViewById<FloorPlanWebView>(R.id.planView)!!
        assertEquals(plan, shadowOf(web(view)).lastLoadedUrl)
        configure(view)
        until { "window.___fp && window.___fp.selectBooth(\"A12\");" in scripts() }
        // the plan's data is loaded once it is ready
        until { "___fp.categoriesList();" in scripts() }

        // without a stand the booth is selected; a plan that fails shows the message
        FloorplanHelper.openFloorPlan(host, Config(), 5, HallModel(2, "Hall 2"), null)
        val next = shadowOf(host).nextStartedActivity
        assertEquals("5", next.getStringExtra(FloorPlanActivity.BOOTH))
        val failed = Robolectric.buildActivity(FloorPlanActivity::class.java, next).setup().get()
        until { failed.findViewById<View>(R.id.message)!!.isShown }
    }

    @Test fun planReportsReadyBadUrlAndTimeout() {
        val view = load()
        assertEquals(ViewState.Loading, view.state)
        assertEquals(plan, shadowOf(web(view)).lastLoadedUrl)
        configure(view)
        assertEquals("configured", events.next())
        assertEquals(ViewState.Ready, view.state)
        bridge(view).callOnFpConfigured("0")
        assertNull(events.next(300)) // reported once

        // A URL that is not a plan fails at once with -12 ERROR_BAD_URL.
        val bad = load("not a plan")
        assertEquals("error -12 ERROR_BAD_URL", events.next())
        assertEquals(ViewState.Error, bad.state)

        val slow = load()
        // Thirty seconds of looper time with no page finish is enough for the load to time out.
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS)
        assertEquals("error -8 ERROR_TIMEOUT", events.next())
        assertEquals(ViewState.Error, slow.state)
    }

    @Test fun sharedPlanIsPreloadedAndReused() {
        // The plan is preloaded with lang=en before any view exists; the first shared view then
        // asks for lang=de.
        SharedGarvoFen.loadPlan("$plan?lang=en", null, host)
        val first = SharedGarvoFen(host, null)
        load("$plan?lang=de", first)
        // the same page is not loaded again: only the new parameters are applied
        assertEquals("$plan?lang=en", shadowOf(web(first)).lastLoadedUrl)
        until { "window.___fp && window.___fp.ready.then(() => window.___fp.applyParameters(\"lang=de\"));" in scripts() }
        // The shared view stays Initializing until the bridge reports configured.
        assertEquals(ViewState.Initializing, first.state)
        bridge(first).callOnFpConfigured("0")
        assertEquals("configured", events.next())

        // A second shared view, while the first still holds the plan, gets -1
        // ERROR_CANNOT_LOAD_MULTIPLE_PLANS_AT_ONCE.
        load(plan, SharedGarvoFen(host, null))
        assertEquals("error -1 ERROR_CANNOT_LOAD_MULTIPLE_PLANS_AT_ONCE", events.next())
    }

    @Test fun planIsDrivenByScripts() {
        val view = load()
        // The quotes in the booth name are escaped in the script, as \" inside the JSON string.
        view.selectBooth("A \"1\"")
        view.selectRouteWithAnimation("A1", "B2", true)
        view.selectCurrentPosition(CurrentPosition(1.5, 2.0, "B1", null, null, null), false)
        // A z of "2" goes into the script bare, as 2, while "B1" above stays quoted; the location
        // update sends false as its second argument.
        view.onLocationUpdated(CurrentPosition(3.0, 4.0, "2", 90.0, 48.1, 11.5))
        view.setBookmarks(arrayOf(Bookmark("A1", true)))
        // The idle runs the posted scripts; takeLast(5) skips the ones sent while loading.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(
            "window.___fp && window.___fp.selectBooth(\"A \\\"1\\\"\");",
            "window.___fp && window.___fp.selectRoute(\"A1\", \"B2\", true);",
            "window.___fp && window.___fp.selectCurrentPosition({ x: 1.5, y: 2.0, z: \"B1\", angle: null, lat: null, lng: null }, false);",
            "window.___fp && window.___fp.selectCurrentPosition({ x: 3.0, y: 4.0, z: 2, angle: 90.0, lat: 48.1, lng: 11.5 }, false);",
            "window.___fp && window.___fp.setBookmarks([{\"id\":\"A1\",\"bookmarked\":true}]);"), scripts().takeLast(5))
    }

    @Test fun exhibitorsCategoriesAndBoothsAreLoadedAndCached() {
        val view = load()
        val got = LinkedBlockingQueue<Any>()
        // Waits until the script has been sent, then hands its latest callback the result, as the
        // page's answer.
        fun answer(script: String, result: String) {
            until { RecordingWebView.scripts.any { it.first == script } }
            RecordingWebView.scripts.last { it.first == script }.second!!.onReceiveValue(result)
        }
        // single() makes the test fail unless exactly one exhibitor comes back.
        view.loadExhibitors { got.add(it.single().name) }
        answer("___fp.exhibitorsList();", """[{"id":"1","name":"Acme","externalId":"x1"}]""")
        assertEquals("Acme", got.poll(5, TimeUnit.SECONDS))
        view.loadBooths { got.add(it.map(Booth::id)) }
        answer("___fp.boothsList();", """[{"id":"A1"},{"id":"A2"}]""")
        assertEquals(listOf("A1", "A2"), got.poll(5, TimeUnit.SECONDS))

        // a cached list comes at once; a list the page could not give is asked for again
        val count = scripts().size
        // A cached list calls back at once, so poll with no wait finds the value, and no script is
        // sent.
        view.loadExhibitors { got.add(it.size) }
        assertEquals(1, got.poll())
        view.loadCategories { got.add((it?.size ?: "none")) }
        // The page answering null gives the callback null, which the test records as "none".
        answer("___fp.categoriesList();", "null")
        assertEquals("none", got.poll(5, TimeUnit.SECONDS))
        view.loadCategories { got.add(it.size) }
        // count was taken before the cached call, so count + 2 means both categories calls sent a
        // script and the null answer was not cached.
        until { scripts().size == count + 2 }
        // clearCache drops the cached exhibitors, so the next load sends its script again.
        view.clearCache()
        view.loadExhibitors { }
        until { scripts().last() == "___fp.exhibitorsList();" }
    }

    @Test fun pageEventsReachTheListener() {
        // The bridge methods get the JSON bodies a page would send.
        val bridge = bridge(load())
        bridge.callOnBoothClick("""{"id":"A1","name":"Acme","layer":{}}""")
        assertEquals("booth A1 Acme", events.next())
        bridge.callOnBoothClick("not json")
        bridge.callOnDirection("""{"from":{"id":"A1"},"to":{"id":"B2"}}""")
        assertEquals("direction A1 B2", events.next()) // the unreadable booth click was dropped
        bridge.callOnDetails("""{"type":"exhibitor","id":"7"}""")
        assertEquals("details exhibitor 7", events.next())
        bridge.callOnBookmarkClick("""{"id":"A1","bookmarked":true}""")
        assertEquals("bookmark A1 true", events.next())
        bridge.callOnBookmarkClick("")
        // An empty body still calls the listener, with a null bookmark.
        assertEquals("bookmark null null", events.next())
        bridge.callOnCategoryClick("""{"id":"3","name":"Robots"}""")
        assertEquals("category Robots", events.next())
        bridge.callOnExhibitorCustomButtonClick("""{"externalId":"x1","buttonNumber":2,"buttonUrl":"https://acme.example"}""")
        assertEquals("button x1 2 https://acme.example", events.next())
        bridge.callOnCurrentPositionChanged("""{"x":1,"y":2,"z":"B1"}""")
        // The whole number 1 comes through as the double 1.0.
        assertEquals("position 1.0 B1", events.next())
        bridge.sendMessage("""{"a":1}""")
        assertEquals("""message {"a":1}""", events.next())
    }

    @Test fun offlinePlanReadsItsOwnFilesOnly() {
        val dir = files.newFolder("plan")
        val page = dir.resolve("index.html").apply { writeText("<html></html>") }
        dir.resolve("data").mkdir()
        dir.resolve("data/booths.json").writeText("""[{"id":"A1"}]""")
        // secret.json sits next to the plan folder, outside it, to check that the bridge does not
        // reach it.
        files.newFile("secret.json").writeText("{}")
        val bridge = bridge(load(Uri.fromFile(page).toString()))
        assertEquals("""[{"id":"A1"}]""", bridge.readFile("data/booths.json"))
        // A leading slash still resolves inside the plan folder.
        assertEquals("""[{"id":"A1"}]""", bridge.readFile("/data/booths.json"))
        // A path that leaves the plan folder and a missing file both give null.
        assertNull(bridge.readFile("../secret.json"))
        assertNull(bridge.readFile("missing.json"))
        // the offline fetch is routed to the bridge
        val view = web(load(Uri.fromFile(page).toString()))
        // The page start is called by hand with the file path; the check then looks for the
        // injected script's readFile call.
        view.webViewClient.onPageStarted(view, page.path, null)
        until { scripts().any { "window.garvoFen?.readFile(url)" in it } }
    }

    @Test fun linksLeaveToTheBrowser() {
        val view = web(load())
        val link = Uri.parse("https://acme.example/")
        // A main-frame GET with a user gesture, which is the case of a tapped link.
        val request = object : WebResourceRequest {
            override fun getUrl() = link
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // true means the WebView loads nothing itself; the link goes out as an ACTION_VIEW intent
        // instead.
        assertTrue(view.webViewClient.shouldOverrideUrlLoading(view, request))
        val sent = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, sent.action)
        assertEquals(link, sent.data)
    }

    @Test fun permissionScreenAsksForLocationOnceAndCloses() {
        val controller = Robolectric.buildActivity(PermissionsRequestActivity::class.java).setup()
        val screen = controller.get()
        assertTrue(screen.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        val asked = shadowOf(screen).lastRequestedPermission
        // The screen asks as soon as it is set up, with request code 2, for fine and coarse
        // location.
        assertEquals(2, asked.requestCode)
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), asked.requestedPermissions.toList())
        controller.pause().resume()
        // The same request object after a pause and resume shows that the screen did not ask
        // again.
        assertSame(asked, shadowOf(screen).lastRequestedPermission)
        // -1 is PackageManager.PERMISSION_DENIED, so both permissions are refused and the screen
        // finishes.
        screen.onRequestPermissionsResult(2, asked.requestedPermissions, intArrayOf(-1, -1))
        assertTrue(screen.isFinishing)
    }
}
