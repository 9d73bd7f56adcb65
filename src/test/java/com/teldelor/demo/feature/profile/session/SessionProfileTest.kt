/*
 * Runs SessionProfileActivity under Robolectric over sessions that are seeded into the app's Room
 * database before each test, and checks which views show and what they say. Each test first
 * changes the shared AppDelegate config or scan manager, then opens a session by id with open.
 * open returns only once the title is filled. Later parts, such as the exhibitor block, can fill
 * in after that, so tests wait for them with settle before reading them.
 */
package com.teldelor.demo.feature.profile.session

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.teldelor.demo.R
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.feature.list.sessions.seedSessions
import com.teldelor.demo.models.config.ExEventsConfig
import com.teldelor.demo.models.config.permissions.PermissionItem
import com.teldelor.demo.profile.exhibitor.ExhibitorProfileActivity
import com.teldelor.demo.settle
import com.teldelor.demo.tools.db.entity.common.ExhibitorEntity
import com.teldelor.demo.tools.managers.ScannedListManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The session profile over the app's database: its exhibitor, track and categories. */
@RunWith(RobolectricTestRunner::class)
class SessionProfileTest {
    private val app get() = AppDelegate.instance

    @Before fun data() = seedSessions(app.dbRoom)

    /**
     * setup drives the activity through create, start and resume before it is returned, and the
     * settle on the title keeps callers from reading an empty layout.
     */
    private fun open(id: Long, type: SessionPresentType): Activity =
        Robolectric.buildActivity(SessionProfileActivity::class.java, SessionProfileActivity.intent(app, id, type, "Title")).setup().get()
            .also { activity -> settle { activity.text(R.id.sessionTitle).isNotEmpty() } }

    /**
     * Both helpers fail through !! when the id is not in the layout, so a missing view fails the
     * test rather than reading as empty or hidden.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    private fun Activity.shown(id: Int) = findViewById<View>(id)!!.isShown

    @Test
    fun exhibitorEventShowsItsExhibitorWithTheChildCompanyLabelAndItsCategoriesExpandAndCollapse() {
        app.config = app.config!!.copy(exEventsConfig = ExEventsConfig(disableTracks = false))
        // Account 11 is the exhibitor of session 2. Stored as a parent, it brings the "Child
        // companies" label; the second test has no such row and sees that label hidden.
        app.dbRoom.accountDAO().insert(ExhibitorEntity(11, isParent = true))
        val profile = open(2, SessionPresentType.ExhibitorEvent)
        settle { profile.text(R.id.exhibitorLocation).isNotEmpty() }
        assertEquals(listOf("Expo tour", "Demo", "Fjord Robotics", "Child companies"),
            listOf(R.id.sessionTitle, R.id.categoryTitle, R.id.exhibitorTitleTv, R.id.exhibitorLocation).map { profile.text(it) })
        assertTrue(profile.shown(R.id.categoryTitle))
        // The categories heading starts collapsed: the tags list stays hidden until the heading is
        // tapped.
        assertTrue(profile.shown(R.id.categoriesTitle) && !profile.shown(R.id.tags))
        profile.findViewById<View>(R.id.categoriesTitle)!!.performClick()
        settle { profile.shown(R.id.tags) }
        assertEquals(listOf("Demo", "Robots"), (0..1).map { (profile.findViewById<android.view.ViewGroup>(R.id.tags)!!.getChildAt(it) as TextView).text.toString() })
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        profile.findViewById<View>(R.id.categoriesTitle)!!.performClick()
        settle { !profile.shown(R.id.tags) }
        assertFalse(profile.shown(R.id.tags))
        profile.findViewById<View>(R.id.exhibitorContainer)!!.performClick()
        assertEquals(ExhibitorProfileActivity::class.java.name, shadowOf(profile).nextStartedActivity.component?.className)
    }

    @Test
    fun theExhibitorNeedsAPermissionOrAScanAndOnlyExhibitorEventsHideTracks() {
        // Under this permission entry the exhibitor block stays hidden until the exhibitor is
        // scanned. Tracks are turned off to show that this hides the category title of exhibitor
        // events only.
        app.config = app.config!!.copy(permissions = listOf(PermissionItem("exhibitor", 0)), exEventsConfig = ExEventsConfig(disableTracks = true))
        val scans = ScannedListManager().also { app.scannedListManager = it }
        val event = open(2, SessionPresentType.ExhibitorEvent)
        settle()
        assertFalse(event.shown(R.id.exhibitorContainer))
        assertFalse(event.shown(R.id.categoryTitle))
        // Pushing account 11 into the flow shows the block on the screen that is already open,
        // without reopening it.
        scans.scannedAccountIdListStateFlow.value = setOf(11L)
        settle { event.shown(R.id.exhibitorContainer) }
        assertEquals("Fjord Robotics", event.text(R.id.exhibitorTitleTv))
        assertFalse(event.shown(R.id.exhibitorLocation)) // no parent company, no "Child companies"
        val session = open(1, SessionPresentType.Session)
        assertTrue(session.shown(R.id.categoryTitle))
        assertFalse(session.shown(R.id.exhibitorContainer))
    }
}
