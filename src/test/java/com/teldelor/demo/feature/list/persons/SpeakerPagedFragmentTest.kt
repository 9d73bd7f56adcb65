/*
 * Robolectric tests of `SpeakerPagedFragment` over the app's database and a local backend. Before
 * each test the event points at the backend, token "t101" maps to user 101, and five accounts are
 * written. Of these, only the speakers and moderators with consent are listed: Ada, Cy and Bob,
 * while Dan (no consent) and Eve (neither role) are left out. `open` hosts a fragment in a new
 * activity and waits for an exact row count. The tests then check the counter, rows, top list,
 * search placeholder, profile intents and favourites.
 */
package com.teldelor.demo.feature.list.persons

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.teldelor.demo.Screen
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.databinding.FragmentPagedExtendedBinding
import com.teldelor.demo.databinding.PersonItemBinding
import com.teldelor.demo.feature.list.core.BindableViewHolder
import com.teldelor.demo.models.User
import com.teldelor.demo.models.pojo.EventCorePojo
import com.teldelor.demo.profile.person.PersonProfileActivity
import com.teldelor.demo.profile.person.PersonProfileContentViewModel
import com.teldelor.demo.settle
import com.teldelor.demo.tools.db.entity.common.AccountEntity
import com.teldelor.demo.tools.db.entity.common.RelationSessionModeratorEntity
import com.teldelor.demo.tools.db.entity.common.RelationSpeakerSessionEntity
import com.teldelor.demo.tools.db.entity.user.UserRecommendEntity
import com.teldelor.demo.tools.db.repository.FavouriteType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.Backend
import java.io.File

/** The speakers list as the main menu opens it, over the app's database (the event's config asks for GDPR consent). */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h1600dp")
class SpeakerPagedFragmentTest {
    private val app get() = AppDelegate.instance
    /**
     * Started when the test instance is built; JUnit creates one instance per test, so each test
     * has its own server, stopped in `stop`.
     */
    private val backend = Backend.start(0, File("../stubs/backend/event.json"))

    @After fun stop() = backend.stop()

    @Before fun speakers() {
        app.event = EventCorePojo(id = 1, apiUrl = backend.url() + "/api/")
        // Requests with this token are treated by the backend as user 101.
        app.userToken = "t101".also { backend.tokens[it] = 101L }
        app.dbRoom.accountDAO().insert(listOf(
            AccountEntity(2, first_name = "Ada", last_name = "Byron", company = "Acme", job_title = "CTO", speaker = true, gdpr = true),
            AccountEntity(3, first_name = "Bob", last_name = "Stone", moderator = true, gdpr = true),
            AccountEntity(5, first_name = "Cy", last_name = "Dee", speaker = true, gdpr = true),
            AccountEntity(6, first_name = "Dan", last_name = "Nogdpr", speaker = true),
            AccountEntity(7, first_name = "Eve", last_name = "Visitor", gdpr = true)))
        // Ada speaks in session 70 and Bob moderates it, which is the per-session list; Cy's
        // recommendation fills the top list.
        app.dbRoom.relationSpeakerSessionDAO().insert(RelationSpeakerSessionEntity(1, speaker = 2, session = 70))
        app.dbRoom.relationSessionModeratorDAO().insert(RelationSessionModeratorEntity(70, 3))
        app.dbRoom.recommendDAO().insert(listOf(UserRecommendEntity(5, "Speaker")))
    }

    /**
     * Waits until the adapter holds exactly `rows` items, so a list still growing past or short of
     * that count keeps waiting.
     */
    private fun open(fragment: SpeakerPagedFragment = SpeakerPagedFragment(), rows: Int = 3): Pair<AppCompatActivity, FragmentPagedExtendedBinding> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        settle { fragment.pagedListAdapter?.itemCount == rows }
        return activity to FragmentPagedExtendedBinding.bind(fragment.requireView())
    }

    /**
     * Throws if the position has no bound `BindableViewHolder`.
     */
    private fun FragmentPagedExtendedBinding.row(position: Int) = list.findViewHolderForAdapterPosition(position) as BindableViewHolder

    @Test
    fun browseSpeakersWithSearchCounterTopListAndPlaceholder() {
        val (_, views) = open()
        with(views) {
            assertEquals("3 speakers", counter.text.toString())
            // Rows come in last-name order (Byron, Dee, Stone), and Ada's row also shows her
            // company and job title.
            assertEquals(listOf("Ada Byron", "Acme", "CTO", "Cy Dee", "Bob Stone"), Screen.texts(list).take(5))
            assertEquals(listOf("Recommended speakers", "Cy Dee"), Screen.texts(topListGroup))
            // "bo" matches only Bob; "Byron" does not contain it.
            searchView.setText("bo")
            settle { counter.text.toString() == "1 speaker" && list.adapter!!.itemCount == 1 }
            assertEquals(listOf("Bob Stone"), Screen.texts(list))
            searchView.setText("zzz")
            settle { emptyContainer.isVisible }
            assertEquals(listOf("No speakers found", "Try another name or clear the search."), Screen.texts(emptyContainer))
        }
    }

    @Test
    fun listForOneSessionHoldsItsSpeakersAndModerators() {
        val (_, views) = open(SpeakerPagedFragment.newInstance(70), rows = 2)
        assertEquals("2 speakers", views.counter.text.toString())
        // Only names contain a space, so the filter drops the company and job title lines.
        assertEquals(listOf("Ada Byron", "Bob Stone"), Screen.texts(views.list).filter { it.contains(" ") })
    }

    @Test
    fun rowAndArgumentOpenTheSpeakersProfile() {
        val (activity, views) = open()
        // Row 2 is Bob Stone, account 3.
        views.row(2).itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PersonProfileActivity::class.java.name, started.component?.className)
        assertEquals(3L, started.getLongExtra(PersonProfileContentViewModel.ARG_ID, -1))

        // With `fromSpeaker = 5`, the second fragment opens Cy's profile by itself, with no click.
        val (other, _) = open(SpeakerPagedFragment.newInstance(null, fromSpeaker = 5))
        settle { shadowOf(other).peekNextStartedActivity() != null }
        assertEquals(5L, shadowOf(other).nextStartedActivity.getLongExtra(PersonProfileContentViewModel.ARG_ID, -1))
    }

    @Test
    fun favouriteASpeakerOnceSignedInWithConsent() {
        val (_, views) = open()
        // Not signed in: no one to connect with.
        assertFalse(PersonItemBinding.bind(views.row(0).itemView).starContainer.root.isVisible)

        app.user = User(User.Account(101, account = User.Info(101, isPerson = true, gdpr = false)))
        // A new query rebinds the rows, so they reflect the user who has just signed in.
        views.searchView.setText("a")
        settle { views.list.findViewHolderForAdapterPosition(0) != null }
        assertFalse("GDPR consent is missing", PersonItemBinding.bind(views.row(0).itemView).starContainer.root.isVisible)

        // Signed in as Cy Dee with consent: every row but the user's own offers to connect.
        app.user = User(User.Account(5, account = User.Info(5, isPerson = true, gdpr = true)))
        views.searchView.setText("")
        settle { views.row(0).starGroup!!.isShown }
        // Row 1 is Cy Dee, the signed-in user, so it offers no star.
        assertFalse(PersonItemBinding.bind(views.row(1).itemView).starContainer.root.isVisible)
        views.row(0).starGroup!!.performClick()
        // Waits until the favourite for Ada (account 2) is stored and the star shows selected and
        // enabled again.
        settle { runBlocking { app.updateRepository.isFavourite(FavouriteType.Account, 2) } && views.row(0).starGroup!!.let { it.isSelected && it.isEnabled } }
        assertTrue(runBlocking { app.updateRepository.isFavourite(FavouriteType.Account, 2) })
    }
}
