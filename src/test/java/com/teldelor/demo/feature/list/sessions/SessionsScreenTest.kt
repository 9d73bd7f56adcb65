/*
 * Runs the real MainActivity over the data from seedSessions, which @Before inserts before each
 * test, and checks the sessions screen from end to end. It covers the list rows, the counter, the
 * recommended cards, and which profile each tap starts. The second test navigates with a list-type
 * argument instead of the menu, types into the search field, and waits for the view model's count.
 * Started activities are read back from the Robolectric shadow, one per tap and in order.
 */
package com.teldelor.demo.feature.list.sessions

import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.teldelor.demo.R
import com.teldelor.demo.Screen
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.feature.list.sessions.adapter.SessionsPagedViewAdapter
import com.teldelor.demo.feature.profile.session.SessionPresentType
import com.teldelor.demo.feature.profile.session.SessionProfileActivity
import com.teldelor.demo.main.MainActivity
import com.teldelor.demo.profile.exhibitor.ExhibitorProfileActivity
import com.teldelor.demo.profile.exhibitor.ExhibitorProfileFragment
import com.teldelor.demo.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The sessions list screen, opened from the main menu over the app's database. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class SessionsScreenTest {
    /**
     * Seeds the data before each test, so the activity's first load already sees the two sessions,
     * the sponsor and the recommendation.
     */
    @Before fun data() = seedSessions(AppDelegate.instance.dbRoom)

    @Test
    fun menuOpensBothKindsWithRecommendedCardsAndTapsOpenProfilesOfSessionsAndExhibitors() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Expects both sessions and exactly one card, because only session 2 is recommended. The
        // class's tall w400dp-h2400dp qualifier keeps every row and card bound, so the position
        // lookups below do not return null.
        val view = activity.openSessions(rows = 2, cards = 1).requireView()
        assertEquals("Sessions", activity.title)
        assertEquals("2 sessions", Screen.texts(view.findViewById<View>(R.id.counter)!!).single())
        val rows = view.findViewById<RecyclerView>(R.id.list)!!
        val cards = view.findViewById<RecyclerView>(R.id.topList)!!
        fun row(list: RecyclerView, i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        // Row order follows the seeded data: the keynote first, then the exhibitor's tour.
        assertEquals(listOf("Keynote", "Expo tour"), (0..1).map { Screen.texts(row(rows, it).findViewById<View>(R.id.sessionTitle)!!).single() })
        // signed out: no schedule states, and a session without contacts shows no contacts block
        assertTrue(listOf("In basket", "Booked", "Contacts").none { it in Screen.texts(rows) })
        val top = Screen.texts(view.findViewById<View>(R.id.topListGroup)!!)
        assertEquals("Recommended for you", top[0])
        // The recommendation table holds only session 2, so the strip shows the tour but not the
        // keynote.
        assertTrue("Expo tour" in top && "Keynote" !in top)
        // the session's hall shows on rows and cards
        assertEquals(listOf("Hall A", "Hall A"), listOf(row(rows, 0).findViewById<View>(R.id.locationText)!!, row(cards, 0).findViewById<View>(R.id.locationTitle)!!).map { Screen.texts(it).single() })
        // Reads and consumes the next started activity. The id comes from the session extra,
        // falling back to the exhibitor extra and then to 0, so one helper covers both kinds of
        // profile.
        fun opened(): Pair<String?, Long> = shadowOf(activity).nextStartedActivity.let {
            it.component?.className to it.getLongExtra("SessionProfileActivity.id", it.getLongExtra(ExhibitorProfileFragment.ARG_EXHIBITOR, 0))
        }
        row(rows, 0).performClick()
        assertEquals(SessionProfileActivity::class.java.name to 1L, opened())
        row(cards, 0).performClick()
        assertEquals(SessionProfileActivity::class.java.name to 2L, opened())
        // The exhibitor block is tapped on row 1, the exhibitor event that carries exhibitor_id
        // 11.
        row(rows, 1).findViewById<View>(R.id.exhibitorContainer)!!.performClick()
        assertEquals(ExhibitorProfileActivity::class.java.name to 11L, opened())
        // Lets the main looper finish the earlier navigation before the sponsor tap.
        settle()
        // Sponsor 5 is linked to session 1 and belongs to exhibitor 11, so tapping it opens that
        // exhibitor's profile. The profile starts asynchronously, hence the wait on
        // peekNextStartedActivity.
        row(rows, 0).findViewById<ViewGroup>(R.id.sponsorsList)!!.getChildAt(0).performClick()
        settle { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(ExhibitorProfileActivity::class.java.name to 11L, opened())
    }

    @Test
    fun theListTypeArgumentKeepsOneKindAndTheSearchNarrowsIt() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        // SessionOnly keeps only session 1, and the only recommended session is the exhibitor
        // event, so one row and no cards are expected.
        activity.navController.navigate(R.id.sessionsListFragment, bundleOf(SessionsPagedFragment.ARG_LIST_TYPE to SessionListPresentType.SessionOnly))
        val fragment = activity.shownSessions(rows = 1, cards = 0)
        assertEquals(SessionPresentType.Session, (fragment.pagedListAdapter as SessionsPagedViewAdapter).item(0)!!.presentType)
        // "tour" matches only the exhibitor event's title, which SessionOnly already hides, so the
        // count drops to zero.
        fragment.requireView().findViewById<android.widget.EditText>(R.id.searchView)!!.setText("tour")
        settle { fragment.viewModel.count.value == 0 }
        assertEquals("0 sessions", Screen.texts(fragment.requireView().findViewById<View>(R.id.counter)!!).single())
    }
}
