/*
 * Robolectric tests of the exhibitors and pavilions lists in `ExhibitorPagedFragment`, driven
 * through real views over the app's Room database. A test gets its data either from the local
 * backend started from `event.json` and a one-time sync (`sampleEvent`), or from rows written
 * directly (`seed`). `open` hosts the fragment in a fresh activity and polls the main looper until
 * enough rows are bound. The tests then read on-screen texts, view holders, the database, and the
 * extras of the next activity the host started. Any backend a test started is stopped afterwards.
 */
package com.teldelor.demo.feature.list.exhibitors

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.teldelor.demo.Screen
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.databinding.FragmentPagedExtendedBinding
import com.teldelor.demo.deeplinks.DeepLinkTarget
import com.teldelor.demo.deeplinks.TargetType
import com.teldelor.demo.feature.list.core.BindableViewHolder
import com.teldelor.demo.feature.list.core.FavoriteState
import com.teldelor.demo.tools.db.entity.helpers.paged.ExhibitorPagedDataModel
import com.teldelor.libraries.utils.helpers.AppString
import com.teldelor.demo.floorplan.FloorPlanActivity
import com.teldelor.demo.floorplan.RecordingWebView
import com.lannelio.fplan.views.FplanWebView
import garvofen.FloorPlanWebView
import garvofen.JsBridge
import java.net.URL
import com.teldelor.demo.models.User
import com.teldelor.demo.models.pojo.EventCorePojo
import com.teldelor.demo.profile.exhibitor.ExhibitorProfileActivity
import com.teldelor.demo.profile.exhibitor.ExhibitorProfileFragment
import com.teldelor.demo.synchronization.SynchroManagerEvent
import com.teldelor.demo.tools.db.entity.common.AccountEntity
import com.teldelor.demo.tools.db.entity.common.ExhibitorEntity
import com.teldelor.demo.tools.db.entity.common.HallEntity
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorMediaEntity
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorTagEntity
import com.teldelor.demo.tools.db.entity.common.StandEntity
import com.teldelor.demo.tools.db.entity.common.TagEntity
import com.teldelor.demo.tools.db.entity.user.UserRecommendEntity
import com.teldelor.demo.tools.db.entity.user.UserConnectionEntity
import com.teldelor.demo.ui.widget.StarProgressGroup
import com.teldelor.libraries.utils.networking.Resource
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubs.backend.Backend

/** The exhibitors and pavilions lists, over the app's database, opening what the rows lead to. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp", shadows = [RecordingWebView::class])
class ExhibitorsListTest {
    private val app = ApplicationProvider.getApplicationContext<AppDelegate>()
    /**
     * A getter, so every access reads the app's current `dbRoom`.
     */
    private val db get() = app.dbRoom
    /**
     * Stays null in tests that only seed the database, and then `stop` has nothing to stop.
     */
    private var backend: Backend? = null
    private lateinit var activity: AppCompatActivity
    /**
     * Both are set by `open`; until then `activity` is uninitialised, which `waitUntil`'s failure
     * message tolerates.
     */
    private lateinit var fragment: ExhibitorPagedFragment

    @After fun stop() { backend?.stop() }

    /**
     * Polls `done` for up to 10 seconds of wall time. Each round idles the main looper by 100 ms
     * of its clock and sleeps 20 ms so background threads can progress. On timeout the test fails
     * with `what` and the screen texts.
     */
    private fun waitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            // Checked before each idle, so a condition that already holds returns at once; before
            // `open` the texts lookup throws and `runCatching` turns it into null.
            assertTrue("$what: ${runCatching { Screen.texts(activity) }.getOrNull()}", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /** The backend stand-in's sample event, downloaded as after a login, for the user 9. */
    private fun sampleEvent() {
        // Port 0 lets the backend choose a free port, and the event's API URL is built from
        // whichever port it got.
        backend = Backend.start(0, File("../stubs/backend/event.json")).also {
            app.event = EventCorePojo(id = 1, apiUrl = it.url() + "/api/")
            app.userToken = "token"
            // Maps the app's token to user 9, so the backend treats every request from the app as
            // coming from user 9.
            it.tokens["token"] = 9L
        }
        // If the sync never reaches `Success`, `waitUntil` fails after 10 seconds with "sync".
        SynchroManagerEvent.startNowOneTime()
        waitUntil("sync") { SynchroManagerEvent.state.value == Resource.Status.Success }
    }

    /** Two exhibitors (11 with a stand in Hall 1 and a member 101) and a pavilion, written as a sync would. */
    private fun seed() {
        // Accounts 10–12 are exhibitor companies, and person 101 belongs to exhibitor 12, which
        // the notification test relies on.
        db.accountDAO().insert(listOf(AccountEntity(10, company = "Nordic Pavilion", account_type = "exhibitor"),
            AccountEntity(11, company = "Fjord Robotics AS", account_type = "exhibitor", city = "Bergen"),
            AccountEntity(12, company = "Lindqvist Labs AB", account_type = "exhibitor"), AccountEntity(101, exhibitor = 12, account_type = "person")))
        // Exhibitor 10 is the only pavilion; 11 is new and in Norway, so its row shows "NEW" and
        // "Bergen, Norway".
        db.accountDAO().insert(ExhibitorEntity(10, isPavilion = true))
        db.accountDAO().insert(ExhibitorEntity(11, country = "Norway", isNew = true))
        db.hallDAO().insert(HallEntity(1, "Hall 1"))
        // Stand A10 ties exhibitor 11 to hall 1, and tag 4 ("Robots") is linked to 11, which gives
        // the stand and tag chips in its row.
        db.standDAO().insert(StandEntity(1, "A10", exhibitor = 11, hall = 1))
        db.tagDAO().insert(TagEntity(4, "Robots"))
        db.relationExhibitorTagDAO().insert(RelationExhibitorTagEntity(11, 4))
    }

    private fun signIn() {
        // An activated person with consent, enough for the signed-in features the grid test
        // checks.
        app.user = User(User.Account(9, isActivated = true, account = User.Info(9, isPerson = true, gdpr = true)))
    }

    /**
     * Every call builds a new activity, and `args` become the fragment's arguments. `commitNow`
     * attaches the fragment synchronously, so `requireView` works on the next line.
     */
    private fun open(args: Bundle? = null, rows: Int = 1): FragmentPagedExtendedBinding {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        fragment = ExhibitorPagedFragment().apply { arguments = args }
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        val views = FragmentPagedExtendedBinding.bind(fragment.requireView())
        // Waits until the adapter holds at least `rows` items, the list has laid out that many
        // children, and no adapter updates are pending, so view holders can be looked up by
        // position.
        waitUntil("rows") { (fragment.pagedListAdapter?.itemCount ?: 0) >= rows && views.list.childCount >= rows && !views.list.hasPendingAdapterUpdates() }
        return views
    }

    /**
     * Throws if no bound holder sits at that position, or if it is not a `BindableViewHolder`.
     */
    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position) as BindableViewHolder
    /**
     * Each read removes the next started intent, so a second read returns the one after it, or
     * null.
     */
    private val started get() = shadowOf(activity).nextStartedActivity

    @Test fun browseSearchCountAndPlaceholderOnTheSampleEvent() {
        sampleEvent()
        with(open(rows = 2)) {
            // The sample event's two exhibitors are counted, and the pavilion is left out of both
            // the count and the rows.
            assertEquals("2 exhibitors", counter.text)
            val texts = Screen.texts(list)
            listOf("Fjord Robotics AS", "Bergen, Norway", "Hall 1", "A10", "NEW", "Lindqvist Labs AB", "Lund, Sweden", "Hall 2", "B04").forEach {
                assertTrue("$it in $texts", it in texts)
            }
            assertFalse("Nordic Pavilion" in texts)
            // the sponsor's exhibitor on top
            assertTrue(topListGroup.isVisible)
            assertTrue("Fjord Robotics AS" in Screen.texts(topList))
            // Lowercase "lind" matches "Lindqvist Labs AB", so the counter drops to "1 exhibitor".
            searchView.setText("lind")
            waitUntil("search") { counter.text == "1 exhibitor" && fragment.pagedListAdapter?.itemCount == 1 }
            searchView.setText("zzz")
            waitUntil("placeholder") { emptyContainer.isVisible && !list.isVisible }
            assertEquals(listOf("No exhibitors", "No exhibitor matches your search."), Screen.texts(emptyContainer))
        }
    }

    @Test fun browsePavilions() {
        sampleEvent()
        // With `isExhibitors = false` the list holds the pavilion only, and the counter still uses
        // the exhibitor wording.
        with(open(ExhibitorPagedFragment.newInstance(isExhibitors = false).arguments)) {
            waitUntil("count") { counter.text == "1 exhibitor" }
            assertTrue("Nordic Pavilion" in Screen.texts(list))
            searchView.setText("zzz")
            waitUntil("placeholder") { emptyContainer.isVisible }
            assertEquals("No pavilions", Screen.texts(emptyContainer)[0])
        }
    }

    @Test fun gridCellsAndTheRecommendedStrip() {
        seed()
        signIn()
        // The sponsor row puts exhibitor 11 in the top list, and the recommendation for 12 adds
        // the strip as row 0, so three rows are awaited.
        db.sponsorDAO().insert(com.teldelor.demo.tools.db.entity.common.SponsorEntity(1, exhibitor = 11, enabled = true))
        db.recommendDAO().insert(listOf(UserRecommendEntity(12, "Exhibitor")))
        with(open(rows = 3)) {
            assertTrue(list.row(0) is ExhibitorRecommendContainerViewHolder)
            assertEquals(listOf("Recommended for you", "Lindqvist Labs AB"), Screen.texts(list.getChildAt(0)))
            val sponsorCard = topList.getChildAt(0)
            assertEquals(listOf("NEW", "Fjord Robotics AS", "Bergen, Norway"), Screen.texts(sponsorCard))
            // the sponsor's card is the wider one
            val cardWidth = { v: android.view.View -> v.findViewById<android.view.View>(com.teldelor.demo.R.id.wrapper)!!.layoutParams.width }
            val recommendCard = (list.getChildAt(0) as android.view.ViewGroup).findViewById<RecyclerView>(com.teldelor.demo.R.id.recommendList)!!.getChildAt(0)
            assertTrue(cardWidth(sponsorCard) > cardWidth(recommendCard))
            recommendCard.performClick()
            // A click on the recommended card opens exhibitor 12's profile.
            assertEquals(12L, started.getLongExtra(ExhibitorProfileFragment.ARG_EXHIBITOR, 0))
            searchView.setText("a")
            // "a" matches both exhibitors, and the strip is gone while a query is set, so the
            // count falls from 3 to 2.
            waitUntil("no strip while searching") { fragment.pagedListAdapter?.itemCount == 2 }
        }
    }

    @Test fun favouriteFromARowThroughTheBackend() {
        sampleEvent()
        with(open(rows = 2)) {
            assertFalse(list.row(0).starGroup!!.isFavorite)
            list.row(0).starGroup!!.performClick()
            waitUntil("stored") { list.row(0).starGroup!!.let { it.isFavorite && !it.inProgress } }
            // After the first click the connection for exhibitor 11 is stored locally.
            assertEquals(listOf(11L), runBlocking { db.userConnectionDAO().getAll().first().map { it.id } })
            // Lets the list finish refreshing after the first change, so `row(0)` is the holder
            // bound to the new state before the second click.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            waitUntil("settled") { !list.hasPendingAdapterUpdates() }
            list.row(0).starGroup!!.performClick()
            waitUntil("removed") { list.row(0).starGroup!!.let { !it.isFavorite && !it.inProgress } }
            // After the second click the backend holds no favourites for user 9.
            assertEquals(0, backend!!.favourites[9L]!!.size())
        }
    }

    @Test fun starShowsTheChangeInProgress() {
        seed()
        // A stored connection plus a progress entry for 11 make its star favourite, busy and
        // disabled even with no user signed in.
        db.userConnectionDAO().insert(UserConnectionEntity(11))
        db.userProgressDAO().insertAccount(11)
        with(open(rows = 2)) {
            val star = list.row(0).starGroup as StarProgressGroup
            assertTrue(star.isFavorite && star.inProgress && !star.isEnabled)
        }
    }

    @Test fun aChangedRowCarriesOnlyWhatChanged() {
        val row = ExhibitorPagedDataModel(11, 11, "Fjord", null, null, favorite = false, progress = false, city = "Bergen")
        // Against null, every field of the payload is filled.
        val full = row.payloadBy(null)
        assertEquals(AppString.Text("Bergen"), full.extraInfo)
        assertEquals(FavoriteState(false, false), full.favorite)
        // Against the previous row, only changed fields are set: flipping `progress` yields a
        // payload whose only non-null field is `FavoriteState(false, true)`.
        val changed = row.copy(progress = true).payloadBy(row)
        assertEquals(ExhibitorPagedPayload(null, null, null, null, null, null, null, FavoriteState(false, true), null), changed)
        // With `showLocation` off, the extra info is empty text instead of the city.
        assertEquals(AppString.Text(""), row.copy().apply { showLocation = false }.payloadBy(null).extraInfo)
    }

    @Test fun rowOpensTheExhibitorProfile() {
        seed()
        with(open(rows = 2)) {
            // Rows are in title order, so row 1 is Lindqvist Labs AB, account 12.
            list.row(1).itemView.performClick()
            val intent = started
            assertEquals(ExhibitorProfileActivity::class.java.name, intent.component!!.className)
            assertEquals(12L, intent.getLongExtra(ExhibitorProfileFragment.ARG_EXHIBITOR, 0))
        }
    }

    @Test fun deepLinkOpensTheExhibitorsListAndTheLinkedExhibitor() {
        seed()
        // The link is set on the app as well as in the arguments, and the last assertion checks
        // that it is cleared once handled.
        app.deepLink = DeepLinkTarget(TargetType.Exhibitor, 11)
        with(open(ExhibitorPagedFragment.bundleForExhibitorDeeplink(DeepLinkTarget(TargetType.Exhibitor, 11)), rows = 2)) {
            waitUntil("profile") { shadowOf(activity).peekNextStartedActivity() != null }
            val intent = started
            assertEquals(11L, intent.getLongExtra(ExhibitorProfileFragment.ARG_EXHIBITOR, 0))
            // The profile receives both the exhibitor id and the original link target.
            assertEquals(DeepLinkTarget(TargetType.Exhibitor, 11), intent.getParcelableExtra(ExhibitorProfileFragment.ARG_DEEPLINK_CONTENT, DeepLinkTarget::class.java))
            // the list is the exhibitors', not the pavilions'
            assertTrue("Fjord Robotics AS" in Screen.texts(list))
            assertEquals(null, app.deepLink)
        }
    }

    @Test fun mediaDeepLinkOpensTheExhibitorThatShowsIt() {
        seed()
        // Media 500 belongs to exhibitor 12, so the media link opens 12's profile.
        db.relationExhibitorMediaDAO().insert(RelationExhibitorMediaEntity(12, 500))
        open(ExhibitorPagedFragment.bundleForExhibitorDeeplink(DeepLinkTarget(TargetType.ContentMedia, 500)))
        waitUntil("profile") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(12L, started.getLongExtra(ExhibitorProfileFragment.ARG_EXHIBITOR, 0))
    }

    /**
     * The shadow of the notification manager, used to check what is still posted.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    /**
     * A small icon is set because the notification needs one to be posted; "c" is only the channel
     * id the builder requires.
     */
    private fun post(id: Int) = (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        .notify(id, Notification.Builder(app, "c").setSmallIcon(android.R.drawable.ic_dialog_info).build())

    @Test fun notificationOpensThePersonsCompanyAndIsMarkedRead() {
        seed()
        post(7)
        // The notification names person 101, so the company opened is 12, the person's exhibitor,
        // and notification 7 is removed.
        open(ExhibitorPagedFragment.bundleForNotification(101, 7))
        waitUntil("profile") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(12L, started.getLongExtra(ExhibitorProfileFragment.ARG_EXHIBITOR, 0))
        assertEquals(null, notifications.getNotification(7))
    }

    @Test fun notificationWithoutIdMarksNothingRead() {
        seed()
        post(-1)
        // With only the person argument given, the profile still opens, but no notification id is
        // passed, so the one posted as -1 stays.
        open(androidx.core.os.bundleOf(ExhibitorPagedFragment.ARG_NOTIFICATION_PERSON_ACCOUNT to 11L))
        waitUntil("profile") { shadowOf(activity).peekNextStartedActivity() != null }
        assertTrue(notifications.getNotification(-1) != null)
    }

    @Test fun standChipOpensTheFloorPlanAtThatStand() {
        seed()
        // the shipped config's plan address, on the platform's stand-in started here
        backend = Backend.start(0, File("../stubs/backend/event.json"))
        // The configured plan URL must exist; only its port is rewritten to the backend's, and the
        // URL text is otherwise unchanged.
        app.config = app.config!!.run { copy(floorPlanUrl = floorPlanUrl!!.replace(":8090", ":${backend!!.port()}")) }
        with(open(rows = 2)) {
            // Row 0 is exhibitor 11, whose stand chips read "Hall 1" and "A10".
            val stands = list.row(0).itemView.findViewById<android.view.ViewGroup>(com.teldelor.demo.R.id.stands)!!
            assertEquals(listOf("Hall 1", "A10"), Screen.texts(stands))
            assertEquals(listOf("Robots"), Screen.texts(list.row(0).itemView.findViewById<android.view.View>(com.teldelor.demo.R.id.tags)!!))
            // Clicking the hall chip opens the floor plan with the stand's name A10 as the booth.
            stands.getChildAt(0).performClick()
            val intent = started
            assertEquals(FloorPlanActivity::class.java.name, intent.component!!.className)
            assertEquals("A10", intent.getStringExtra(FloorPlanActivity.BOOTH))
            // the page loads (a WebView here runs no script: its page end and ready call are played), then the stand is selected
            val plan = Robolectric.buildActivity(FloorPlanActivity::class.java, intent).setup().get().findViewById<FloorPlanWebView>(com.teldelor.demo.R.id.planView)!!
            val web = plan.getChildAt(0) as FplanWebView
            val url = shadowOf(web).lastLoadedUrl
            // The page URL is fetched over HTTP from the backend, and its text must contain the
            // plan script's markers.
            listOf("___fp", "ready", "selectBooth", "__data").forEach { assertTrue(it, it in URL(url).readText()) }
            web.webViewClient.onPageFinished(web, url)
            (web.javascriptInterface as JsBridge).callOnFpConfigured("0")
            // `RecordingWebView` records each script the view evaluates; the first element of each
            // pair is the script text.
            waitUntil("stand selected") { RecordingWebView.scripts.any { it.first == "window.___fp && window.___fp.selectBooth(\"A10\");" } }
        }
    }
}
