/*
 * Tests ExhibitorProfileActivity over the app's Room database. Every test seeds exhibitor account
 * 1 with one team member, a custom field and the category Robots, opens the profile through
 * FlagExhibitorProfile from a bare Activity, and polls the screen's texts until the expected state
 * shows. Signing in sets AppDelegate.user; without a user, the team and the contact buttons stay
 * hidden. Only the favourite test starts a Backend and points the event's api URL at it, so
 * favourite changes are both sent and stored locally. Message and meeting limits come from the
 * visitor category linked to the user and from the messages already sent that day.
 */
package com.teldelor.demo.profile.exhibitor

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.test.core.app.ApplicationProvider
import com.teldelor.demo.R
import com.teldelor.demo.Screen
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.deeplinks.DeepLinkActivationInfo
import com.teldelor.demo.deeplinks.DeepLinkTarget
import com.teldelor.demo.deeplinks.TargetType
import com.teldelor.demo.feature.core.flags.FlagExhibitorProfile
import com.teldelor.demo.models.User
import com.teldelor.demo.synchronization.SynchroManagerEvent
import com.teldelor.demo.tools.db.entity.common.AccountEntity
import com.teldelor.demo.tools.db.entity.common.CategoryEntity
import com.teldelor.demo.tools.db.entity.common.ContentEntity.ContentMediaEntity
import com.teldelor.demo.tools.db.entity.common.CustomFieldEntity
import com.teldelor.demo.tools.db.entity.common.ExhibitorEntity
import com.teldelor.demo.tools.db.entity.common.RelationAccountCategoryOwnEntity
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorCategoryActivityEntity
import com.teldelor.demo.tools.db.entity.common.VisitorCategoryEntity
import com.teldelor.demo.tools.db.entity.user.UserChatMessageEntity
import kotlinx.coroutines.flow.first
import com.teldelor.demo.models.pojo.EventCorePojo
import stubs.backend.Backend
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The exhibitor profile, opened as the lists open it (FlagExhibitorProfile), over the app's database. */
@RunWith(RobolectricTestRunner::class)
class ExhibitorProfileTest {
    private val app = ApplicationProvider.getApplicationContext<AppDelegate>()
    /**
     * A getter, so each access reads the app's current dbRoom instead of keeping one instance.
     */
    private val db get() = app.dbRoom

    /** The signed-in user: account 9, a person with GDPR consent, of the exhibitor [company] when given. */
    private fun signIn(company: Long? = null) {
        app.user = User(User.Account(9, isActivated = true, account = User.Info(9, isPerson = true, gdpr = true),
            exhibitor = company?.let { User.Exhibitor(User.Info(it)) }))
    }

    @Before fun exhibitor() {
        // Account 1 is the company and account 2 its team member through exhibitor = 1. Its
        // matchmaking message must stay off screen until that block is expanded.
        db.accountDAO().insert(listOf(AccountEntity(1, company = "Acme", account_type = "exhibitor", city = "Oslo", matchmakingMessage = "Looking for resellers"),
            AccountEntity(2, first_name = "Ada", last_name = "Lovelace", job_title = "CTO", exhibitor = 1)))
        db.accountDAO().insert(ExhibitorEntity(1, name = "Acme", isNew = true))
        db.customFieldDAO().insert(CustomFieldEntity(5, account_id = 1, name = "Stand size", value = "12 m2"))
        db.categoryDAO().insert(CategoryEntity(3, title = "Robots"))
        db.relationExhibitorCategoryActivityDAO().insert(RelationExhibitorCategoryActivityEntity(1, 3))
    }

    /**
     * Takes the intent FlagExhibitorProfile started for account 1, adds each extra through its own
     * bundle, and builds the profile activity from it.
     */
    private fun open(vararg extras: Pair<String, Any?>): Activity {
        val list = Robolectric.buildActivity(Activity::class.java).setup().get()
        FlagExhibitorProfile.showExhibitorProfileByAccountId(list, 1, null)
        val intent = shadowOf(list).nextStartedActivity
        extras.forEach { (key, value) -> intent.putExtras(androidx.core.os.bundleOf(key to value)) }
        return Robolectric.buildActivity(ExhibitorProfileActivity::class.java, intent).setup().get()
    }

    /**
     * Runs up to 1000 rounds of idling the main looper and sleeping 10 ms, about ten seconds plus
     * the work done. On timeout the failure message carries the texts from the last shows call.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        repeat(1000) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(10)
        }
        fail(what + " " + lastTexts)
    }

    private fun Activity.view(id: Int): View = findViewById<View>(id)!!
    private fun Activity.button(id: Int): TextView = findViewById<TextView>(id)!!
    private var lastTexts: List<String> = emptyList()
    /**
     * Records every read in lastTexts so a timeout can report what the screen held. Matching is by
     * substring.
     */
    private fun Activity.shows(text: String) = Screen.texts(this).also { lastTexts = it }.any { text in it }

    @Test fun showsDetailsCustomFieldsCategoriesAndTeam() {
        signIn()
        val screen = open()
        // The texts are read once, after the team member's line has appeared.
        waitUntil("team shown") { screen.shows("Ada Lovelace, CTO") }
        val texts = Screen.texts(screen)
        listOf("Acme", "New", "city: Oslo", "activityCategories: Robots", "Stand size: 12 m2", "Team members").forEach {
            assertTrue("$it in $texts", texts.any { text -> it in text })
        }
        // The matchmaking message stays out of the texts while its block is collapsed.
        assertFalse(screen.shows("Looking for resellers"))
    }

    @Test fun teamIsHiddenWithoutSignedInUser() {
        val screen = open()
        waitUntil("profile shown") { screen.shows("Acme") }
        assertFalse(screen.shows("Ada Lovelace"))
        // bottomContainer holds the contact buttons, and it stays hidden without a user.
        assertFalse(screen.view(R.id.bottomContainer).isVisible)
    }

    @Test fun matchmakingExpandsAndCollapses() {
        val screen = open()
        waitUntil("matchmaking block") { screen.view(R.id.matchmakingTitle).isVisible }
        // Each tap on the title toggles the message into and out of the screen texts.
        screen.view(R.id.matchmakingTitle).performClick()
        waitUntil("expanded") { screen.shows("Looking for resellers") }
        screen.view(R.id.matchmakingTitle).performClick()
        waitUntil("collapsed") { !screen.shows("Looking for resellers") }
    }

    @Test fun favouriteAndUnfavouriteThroughTheBackend() {
        val backend = Backend.start(0, File("../stubs/backend/event.json"))
        try {
            // The event's api URL, plus the token the backend maps to account 9, make the
            // favourite calls reach the backend as that user.
            app.event = EventCorePojo(id = 1, apiUrl = backend.url() + "/api/")
            app.userToken = "token"
            backend.tokens["token"] = 9L
            val screen = open()
            val button = screen.button(R.id.favouriteButton)
            // Each wait needs the button enabled with the expected label, so a changed label on a
            // still disabled button does not count.
            waitUntil("favourite offered") { button.isVisible && button.isEnabled && button.text == app.getString(R.string.exhibitor_profile_favourite) }
            button.performClick()
            waitUntil("favourite stored") { button.isEnabled && button.text == app.getString(R.string.exhibitor_profile_unfavourite) }
            // Favouriting stores account 1 as a local user connection and as the first entry in
            // account 9's favourites on the backend; unfavouriting empties that list.
            assertEquals(listOf(1L), runBlocking { db.userConnectionDAO().getAll().first().map { it.id } })
            assertEquals(1L, backend.favourites[9L]!![0].asJsonObject["id"].asLong)
            button.performClick()
            waitUntil("favourite removed") { button.isEnabled && button.text == app.getString(R.string.exhibitor_profile_favourite) }
            assertEquals(0, backend.favourites[9L]!!.size())
        } finally {
            backend.stop()
        }
    }

    @Test fun messageAndMeetingFollowTheLimits() {
        signIn()
        val screen = open()
        // With no visitor category linked, both actions are allowed.
        waitUntil("actions shown") { screen.view(R.id.bottomContainer).isVisible && screen.view(R.id.messageButton).isVisible && screen.view(R.id.meetingButton).isVisible }
        screen.view(R.id.messageButton).performClick()
        waitUntil("message allowed") { screen.shows(app.getString(R.string.exhibitor_profile_message_allowed)) }
        screen.view(R.id.meetingButton).performClick()
        waitUntil("meeting allowed") { screen.shows(app.getString(R.string.exhibitor_profile_meeting_allowed)) }

        // Category 4 hides meetings and allows one message a day. Linking account 9 to it and
        // storing one message sent by 9 now reaches that limit, so the refusal text is formatted
        // with 1.
        db.categoryVisitorDAO().insert(VisitorCategoryEntity(4, hideMeetings = true, chatDayLimit = 1))
        db.relationAccountCategoryOwnDAO().insert(RelationAccountCategoryOwnEntity(9, 4))
        db.userMessageDAO().insert(UserChatMessageEntity("m1", sender = "9", time = System.currentTimeMillis()))
        screen.view(R.id.messageButton).performClick()
        waitUntil("message refused") { screen.shows(app.getString(R.string.exhibitor_profile_message_day_limit, 1)) }
        screen.view(R.id.meetingButton).performClick()
        waitUntil("meeting refused") { screen.shows(app.getString(R.string.exhibitor_profile_meeting_disabled)) }
    }

    @Test fun deepLinkedMediaIsOfferedForDownload() {
        db.contentMediaDAO().insert(ContentMediaEntity(7, url = "http://127.0.0.1:9/brochure.pdf", title = "Brochure"))
        // The deep link names content media 7, so the profile offers its download, labelled with
        // the media title.
        val screen = open(ExhibitorProfileFragment.ARG_DEEPLINK_CONTENT to DeepLinkTarget(TargetType.ContentMedia, 7))
        val button = screen.button(R.id.downloadButton)
        waitUntil("download offered") { button.isVisible }
        assertEquals("Download: Brochure", button.text)
        button.performClick()
        val manager = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // Clicking queues the media URL as the first DownloadManager request, read back through
        // the shadow.
        assertEquals("http://127.0.0.1:9/brochure.pdf", shadowOf(manager.getRequest(0)).uri.toString())
    }

    @Test fun ownCompanyActivationStepsComeInTurnThenOneSync() {
        // Signed in as a member of company 1, so the profile shown is the user's own company.
        signIn(company = 1)
        app.setActivationAction(DeepLinkActivationInfo(forcePassword = true, forcePhoto = true, forceMessage = true))
        val screen = open()
        // The three forced steps must appear in this order, and each has to show before its done
        // button is clicked.
        listOf(R.string.exhibitor_profile_force_password, R.string.exhibitor_profile_force_photo, R.string.exhibitor_profile_force_message).forEach { step ->
            waitUntil("step ${app.getString(step)}") { screen.shows(app.getString(step)) }
            screen.view(R.id.activationDoneButton).performClick()
        }
        waitUntil("activated") { screen.shows(app.getString(R.string.exhibitor_profile_activated)) }
        // After the last step a sync has been started, so its state is set, and the pending
        // activation is cleared from activationFlow.
        assertNotNull("sync started", SynchroManagerEvent.state.value)
        assertEquals(null, runBlocking { app.activationFlow.first() })
        assertFalse("no contact buttons on the own company", screen.view(R.id.bottomContainer).isVisible)
    }
}
