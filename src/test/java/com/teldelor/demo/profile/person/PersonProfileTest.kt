/*
 * Robolectric tests that open the person profile screen the way the app does, either through
 * FlagPersonProfile.showProfileBy or by typing a code into BadgeScanActivity, and check the texts
 * it shows against rows that data() writes into the app's Room database. A Backend server started
 * from event.json answers the API calls, and data() points app.event at it and registers the token
 * t101 for account 101, so the screen's requests are accepted as that account. open captures the
 * Intent a host activity starts and builds PersonProfileActivity from it. waitFor then polls the
 * main looper until an expected text appears, because the profile loads off the main thread.
 */
package com.teldelor.demo.profile.person

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.teldelor.demo.R
import com.teldelor.demo.Screen
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.feature.core.flags.FlagPersonProfile
import com.teldelor.demo.models.User
import com.teldelor.demo.settle
import com.teldelor.demo.tools.db.entity.common.AccountEntity
import com.teldelor.demo.tools.db.entity.common.AccountExternalEntity
import com.teldelor.demo.tools.db.entity.common.CategoryEntity
import com.teldelor.demo.tools.db.entity.common.ExhibitorEntity
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorCategoryEntity
import com.teldelor.demo.tools.db.entity.common.RelationSpeakerSessionEntity
import com.teldelor.demo.tools.db.entity.common.SessionEntity
import com.teldelor.demo.tools.db.repository.FavouriteType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import com.teldelor.demo.models.pojo.EventCorePojo
import stubs.backend.Backend
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The person profile's jobs, opened as the app opens them (FlagPersonProfile, the badge entry) over the app's database. */
@RunWith(RobolectricTestRunner::class)
class PersonProfileTest {
    /**
     * These are getters, so every read goes to AppDelegate.instance as it is at that moment rather
     * than keeping one captured when the test object was built.
     */
    private val app get() = AppDelegate.instance
    private val db get() = app.dbRoom

    /**
     * Port 0 lets the server take any free port, and backend.url() reports the real address. JUnit
     * builds a new test object for each test method, so every test gets its own server, which
     * stop() shuts down.
     */
    private val backend = Backend.start(0, File("../stubs/backend/event.json"))

    @After
    fun stop() = backend.stop()

    @Before
    fun data() {
        app.event = EventCorePojo(id = 1, apiUrl = backend.url() + "/api/")
        // The same string is set as the app's token and mapped to account 101 in backend.tokens,
        // so requests that carry it are accepted as account 101.
        app.userToken = "t101".also { backend.tokens[it] = 101L }
        // Account 1 is the company, account 2 is the speaker Ada tied to exhibitor 1 with badge
        // code B-2, and account 3 is Bob with code B-3; the tests read these names and codes back
        // from the screen.
        db.accountDAO().insert(listOf(AccountEntity(1, company = "Acme", account_type = "exhibitor", city = "Paris"),
            AccountEntity(2, first_name = "Ada", last_name = "Byron", job_title = "CTO", speaker = true, exhibitor = 1, code = "B-2"),
            AccountEntity(3, first_name = "Bob", last_name = "Stone", code = "B-3")))
        // The speaker test expects the city Paris from account 1 and the country France from this
        // row to show together as "Paris, France", and isNew to show as the "NEW" label.
        db.accountDAO().insert(ExhibitorEntity(1, company = "Acme", country = "France", isNew = true))
        db.categoryDAO().insert(CategoryEntity(4, title = "Robots"))
        // Linking category 4 to exhibitor 1 is what puts "Robots" on the speaker's company card.
        db.relationExhibitorCategoryDAO().insert(RelationExhibitorCategoryEntity(1, exhibitor = 1, category = 4))
        // External account 4 lives in its own table with code X-4; both showProfileBy with id 4
        // and the badge scan of X-4 have to find it there.
        db.accountExternalDAO().insert(listOf(AccountExternalEntity(4, code = "X-4", first_name = "Eve", last_name = "Ext", company = "Guest Ltd")))
        db.sessionDAO().insert(listOf(SessionEntity(7, title = "Talk on engines", date = 200)))
        // This relation gives speaker 2 the session 7, which becomes the "Talk on engines" entry
        // in Ada's sessions.
        db.relationSpeakerSessionDAO().insert(RelationSpeakerSessionEntity(1, speaker = 2, session = 7))
    }

    /**
     * Runs from on a fresh host activity and takes the Intent that it started from the host's
     * shadow. The profile is then built from that Intent, so it receives exactly the extras that
     * the app's entry point set; from must start an activity.
     */
    private fun open(from: Activity.() -> Unit): Activity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        host.from()
        return Robolectric.buildActivity(PersonProfileActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /**
     * The scan activity is built on its own, given the code and clicked. The Intent it started is
     * then restarted from open's host, so that open can pick it up as the host's next started
     * activity.
     */
    private fun Activity.openByCode(code: String) = open {
        val scan = Robolectric.buildActivity(BadgeScanActivity::class.java).setup().get()
        scan.findViewById<EditText>(R.id.code)!!.setText(code)
        scan.findViewById<Button>(R.id.lookUp)!!.performClick()
        startActivity(shadowOf(scan).nextStartedActivity)
    }

    /**
     * Runs up to 100 rounds. Each round drains the main looper and reads every text on screen, and
     * returns the whole list as soon as one text contains text as a substring; otherwise it sleeps
     * 50 ms, for about five seconds in all. After the last round it fails and reports the texts it
     * saw.
     */
    private fun waitFor(activity: Activity, text: String): List<String> {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            Screen.texts(activity).let { if (it.any { t -> text in t }) return it }
            Thread.sleep(50)
        }
        return Screen.texts(activity).also { assertTrue("'$text' not in $it", false) }
    }

    @Test
    fun speakerShowsDetailsSessionsAndCompany() {
        // The current user is account 101, the same account the token maps to, before the star is
        // clicked.
        app.user = User(User.Account(id = 101))
        val screen = open { FlagPersonProfile.showProfileBy(this, 2, null) }
        waitFor(screen, "Talk on engines")
        // The speaker's sessions and the company's categories load separately, so the test waits
        // for each in turn and checks the texts read once "Robots" is there.
        val texts = waitFor(screen, "Robots")
        assertTrue(texts.containsAll(listOf("Ada Byron", "CTO", "Talk on engines", "Acme", "Paris, France", "NEW")))
        // the company card's star favourites the company, as its row's star does
        screen.findViewById<View>(R.id.company)!!.findViewById<View>(R.id.starButton)!!.performClick()
        settle { runBlocking { app.updateRepository.isFavourite(FavouriteType.Account, 1) } }
        // The star is on the company card, so the favourite checked is account 1, the company, not
        // the speaker, account 2.
        assertTrue(runBlocking { app.updateRepository.isFavourite(FavouriteType.Account, 1) })
    }

    @Test
    fun externalAccountShowsDetailsWithoutFavourite() {
        val texts = waitFor(open { FlagPersonProfile.showProfileBy(this, 4, null) }, "Eve Ext")
        // Index 1 of the on-screen texts has to contain the company name "Guest Ltd".
        assertTrue("Guest Ltd" in texts[1])
        // An external account shows neither a favourites button nor a Sessions section.
        assertFalse(texts.any { "favourites" in it || "Sessions" in it })
    }

    @Test
    fun favouriteShowsSnackbar() {
        val screen = open { FlagPersonProfile.showProfileBy(this, 3, null) }
        // Account 3 is not a favourite yet, so the button first offers to add it.
        waitFor(screen, "Add to favourites")
        screen.findViewById<Button>(R.id.favourite)!!.performClick()
        waitFor(screen, "Bob Stone was added to your favourites")
        assertTrue(runBlocking { app.updateRepository.isFavourite(FavouriteType.Account, 3) })
    }

    @Test
    fun badgeCodeInDatabaseOpensAndConnectsOnce() {
        // B-3 is account 3's badge code in the database.
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get().openByCode("B-3")
        waitFor(screen, "Bob Stone")
        // No click follows, yet the button offers removal and the repository holds account 3 as a
        // favourite, so opening the profile by badge code adds the favourite itself.
        waitFor(screen, "Remove from favourites")
        assertTrue(runBlocking { app.updateRepository.isFavourite(FavouriteType.Account, 3) })
    }

    @Test
    fun externalBadgeCodeOpensTheExternalAccount() {
        // X-4 exists only in the external accounts table.
        waitFor(Robolectric.buildActivity(Activity::class.java).setup().get().openByCode("X-4"), "Eve Ext")
    }

    @Test
    fun badgeCodeOnlyOnTheBackendOpensThatPerson() {
        // B-103 is not in the database, so the name "Carla Lindqvist" can only come from the
        // backend's data.
        waitFor(Robolectric.buildActivity(Activity::class.java).setup().get().openByCode("B-103"), "Carla Lindqvist")
    }

    @Test
    fun unknownCodeSaysSo() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get().openByCode("NOPE")
        // waitFor matches any text that contains NOPE, and the assertion then needs the full
        // sentence to be one whole text.
        assertTrue("No person has the code NOPE" in waitFor(screen, "NOPE"))
    }
}
