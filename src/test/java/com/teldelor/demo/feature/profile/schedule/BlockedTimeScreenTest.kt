/*
 * Opens BlockedTimeProfileActivity the way the schedule does, by id through
 * showBlockedTimeProfileById, and checks both kinds of blocked time. One is created by a person
 * and has team members; the other is created by an exhibitor account with a stand and a category.
 * @Before signs in account 9 and seeds the accounts, exhibitor 11's hall, sector, stand and
 * category, and both blocked times. The open helper waits for the start intent, builds the profile
 * from it and waits for content. The exhibitor test also starts a local Backend to receive the
 * favourite.
 */
package com.teldelor.demo.feature.profile.schedule

import android.app.Activity
import android.view.View
import androidx.core.view.isVisible
import com.teldelor.demo.R
import com.teldelor.demo.Screen
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.feature.profile.schedule.blockedTime.BlockedTimeProfileActivity
import com.teldelor.demo.feature.profile.schedule.blockedTime.BlockedTimeProfileActivity.Companion.showBlockedTimeProfileById
import com.teldelor.demo.floorplan.FloorPlanActivity
import com.teldelor.demo.models.User
import com.teldelor.demo.models.pojo.EventCorePojo
import com.teldelor.demo.profile.exhibitor.ExhibitorProfileActivity
import com.teldelor.demo.profile.person.PersonProfileActivity
import com.teldelor.demo.settle
import com.teldelor.demo.tools.db.entity.common.AccountEntity
import com.teldelor.demo.tools.db.entity.common.CategoryEntity
import com.teldelor.demo.tools.db.entity.common.ExhibitorEntity
import com.teldelor.demo.tools.db.entity.common.HallEntity
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorCategoryEntity
import com.teldelor.demo.tools.db.entity.common.SectorEntity
import com.teldelor.demo.tools.db.entity.common.StandEntity
import com.teldelor.demo.tools.db.entity.user.UserBlockedTimeEntity
import com.teldelor.demo.tools.db.entity.user.UserBlockedTimeToAccountRelationEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import java.io.File

/** The blocked-time profile as the schedule opens it, over the app's database. */
@RunWith(RobolectricTestRunner::class)
class BlockedTimeScreenTest {
    private val app = AppDelegate.instance
    /**
     * A getter, so each access reads the app's current dbRoom.
     */
    private val db get() = app.dbRoom

    @Before fun seed() {
        // The signed-in account 9 is also a team member of blocked time 3.
        app.user = User(User.Account(id = 9))
        // Account 7 carries the company, position and speaker data shown under "Created by";
        // account 11 is an exhibitor account with a location.
        db.accountDAO().insert(listOf(AccountEntity(7, first_name = "Ada", last_name = "Lind", companyname = "Lind AB", position = "CTO", speaker = true),
            AccountEntity(8, first_name = "Bo"), AccountEntity(9, first_name = "Cy"), AccountEntity(11, name = "Acme", account_type = "exhibitor", location = "Oslo")))
        db.accountDAO().insert(ExhibitorEntity(11, name = "Acme", company = "Acme"))
        db.hallDAO().insert(HallEntity(1, "Hall A"))
        db.sectorDAO().insert(SectorEntity(2, "B12", hall = 1))
        db.standDAO().insert(StandEntity(3, "B12", exhibitor = 11, sector = 2, hall = 1))
        db.categoryDAO().insert(CategoryEntity(4, title = "Robots"))
        db.relationExhibitorCategoryDAO().insert(RelationExhibitorCategoryEntity(1, exhibitor = 11, category = 4))
        // Blocked time 3 is created by person 7; blocked time 5 is created by exhibitor 11 and has
        // no description.
        db.userBlockedTimeDAO().insert(listOf(UserBlockedTimeEntity(3, 1_000_000, 4_600_000, "Lunch", "Away", creator = 7, account_owner = true),
            UserBlockedTimeEntity(5, 1_000_000, 4_600_000, "Booth duty", null, creator = 11, account_owner = true)))
        // Only blocked time 3 has team members: accounts 8 and 9.
        db.userBlockedTimeDAO().insertRelations(listOf(UserBlockedTimeToAccountRelationEntity(3, 8), UserBlockedTimeToAccountRelationEntity(3, 9)))
    }

    /** Opens the blocked time [id] as the schedule does (by id, through the database). */
    private fun open(id: Long): BlockedTimeProfileActivity {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        from.showBlockedTimeProfileById(id)
        // The profile is started after an asynchronous lookup, so the test waits until an intent
        // is queued rather than reading it at once.
        settle { shadowOf(from).peekNextStartedActivity() != null }
        val profile = Robolectric.buildActivity(BlockedTimeProfileActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        settle { Screen.texts(profile).contains("Cy") }
        return profile
    }

    /**
     * Reads and consumes the next started activity's class name.
     */
    private fun Activity.started() = shadowOf(this).nextStartedActivity.component!!.className

    @Test fun personCreatedProfileShowsItsTimeCreatorAndTeamAndGoesUp() {
        val profile = open(3)
        val texts = Screen.texts(profile)
        // Passing the texts as the message prints everything on screen when the check fails.
        assertTrue(texts.toString(), texts.containsAll(listOf("Blocked time", "Lunch", "Away", "Created by", "Ada Lind", "Lind AB", "CTO", "Team members", "Bo", "Cy")))
        assertTrue(profile.findViewById<View>(R.id.timeTitle)!!.isVisible)
        assertFalse(profile.findViewById<View>(R.id.exhibitorItem)!!.isVisible)
        assertFalse(profile.findViewById<View>(R.id.teamMembersProgressBar)!!.isVisible)
        profile.findViewById<View>(R.id.personItem)!!.performClick()
        assertEquals(PersonProfileActivity::class.java.name, profile.started())
        // Tapping the home (up) menu item finishes the profile.
        shadowOf(profile).clickMenuItem(android.R.id.home)
        assertTrue(profile.isFinishing)
    }

    @Test fun exhibitorCardOpensTheExhibitorItsStandAndTogglesTheFavourite() = runBlocking {
        val backend = Backend.start(0, File("../stubs/backend/event.json"))
        app.event = EventCorePojo(id = 1, apiUrl = backend.url() + "/api/")
        app.userToken = "t9".also { backend.tokens[it] = 9L }
        val profile = open(5)
        assertTrue(Screen.texts(profile).containsAll(listOf("Booth duty", "Acme", "Oslo", "Hall A", "B12", "Robots")))
        assertFalse(profile.findViewById<View>(R.id.personItem)!!.isVisible)
        assertFalse(profile.findViewById<View>(R.id.teamMembersContainer)!!.isVisible)
        // The exhibitor card's container opens the exhibitor profile.
        profile.findViewById<View>(R.id.container)!!.performClick()
        assertEquals(ExhibitorProfileActivity::class.java.name, profile.started())
        (profile.findViewById<android.view.ViewGroup>(R.id.stands)!!.getChildAt(0)).performClick()
        val floorPlan = shadowOf(profile).nextStartedActivity
        // The stand tap passes the stand's name, B12, in the BOOTH extra.
        assertEquals(FloorPlanActivity::class.java.name to "B12", floorPlan.component!!.className to floorPlan.getStringExtra(FloorPlanActivity.BOOTH))
        profile.findViewById<View>(R.id.exhibitorItem)!!.findViewById<View>(R.id.starButton)!!.performClick()
        // The favourite goes through the backend before it lands in the user connection table.
        // settle is repeated up to ten times, so the wait is longer than a single settle.
        repeat(10) { settle { runBlocking { db.userConnectionDAO().getAll().first().isNotEmpty() } } }
        backend.stop()
        // Exhibitor 11 is the only connection recorded.
        assertEquals(listOf(11L), db.userConnectionDAO().getAll().first().map { it.id })
    }
}
