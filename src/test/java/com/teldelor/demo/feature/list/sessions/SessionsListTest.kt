/*
 * Builds the sessions view model and paged adapter by hand over the app database, with no
 * fragment, and checks one row's bindings and its schedule toggle. The data is inserted first. The
 * model's first PagingData is then submitted to an adapter inside a plain RecyclerView, and the
 * private settle loop pumps the main looper and forces layout so that view holders appear. Clicks
 * reach the model through the SessionItemActions object, and their effect is read back from the
 * user session table.
 */
package com.teldelor.demo.feature.list.sessions

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.teldelor.demo.R
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.feature.list.sessions.adapter.SessionItemActions
import com.teldelor.demo.feature.list.sessions.adapter.SessionsPagedViewAdapter
import com.teldelor.demo.feature.list.sessions.model.SessionListItem
import com.teldelor.demo.feature.list.sessions.model.SponsorLiteDbModel
import com.teldelor.demo.models.User
import com.teldelor.demo.tools.db.entity.common.AccountEntity
import com.teldelor.demo.tools.db.entity.common.RelationSpeakerSessionEntity
import com.teldelor.demo.tools.db.entity.common.SessionEntity
import com.teldelor.demo.tools.db.entity.common.SessionTypeEntity
import com.teldelor.demo.tools.db.repository.RepositoryUpdate
import com.teldelor.demo.tools.db.repository.paged.FavouriteRepositoryImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The sessions list over the database: the programme's sessions with their speakers and their schedule buttons. */
@RunWith(RobolectricTestRunner::class)
class SessionsListTest {
    /**
     * The shared application instance, so its dbRoom and user are the same ones the view model
     * reads.
     */
    private val app = AppDelegate.instance

    /**
     * Polls up to 200 times, roughly four seconds at 20 ms a pass, and returns as soon as until
     * holds. It never fails by itself, so the assertions after each call are what report a
     * timeout.
     */
    private fun settle(list: RecyclerView, until: () -> Boolean) {
        repeat(200) {
            if (until()) return
            ShadowLooper.idleMainLooper()
            // Measuring and laying out explicitly at 1080 by 20000 pixels makes the RecyclerView
            // bind rows without waiting for a frame, and the tall height leaves room for every
            // row.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 20000)
            // The pause gives background database and paging work time to post its results to the
            // main looper before the next check.
            Thread.sleep(20)
        }
    }

    @Test
    fun listShowsTheDatabasesSessionsAndARowSchedulesAndUnschedulesIt() = runBlocking {
        val db = app.dbRoom
        // Epoch seconds one hour ahead, so both sessions lie in the future.
        val start = System.currentTimeMillis() / 1000 + 3600
        db.sessionDAO().insertType(SessionTypeEntity(3, "Talk"))
        db.accountDAO().insert(AccountEntity(5, first_name = "Ada", last_name = "Lovelace"))
        db.sessionDAO().insert(SessionEntity(1, title = "Keynote", date = start, endDate = start + 3600, type = 3))
        // Session 2 is an exhibitor event. Under SessionOnly presentation only session 1 is
        // expected, hence the item count of 1 below.
        db.sessionDAO().insert(SessionEntity(2, title = "Expo tour", date = start, endDate = start + 3600, exhibitor_event = true))
        db.relationSpeakerSessionDAO().insert(RelationSpeakerSessionEntity(1, speaker = 5, session = 1))
        // A signed-in account 9 is set because scheduling writes to that user's session table.
        app.user = User(User.Account(id = 9))
        val model = SessionsPagedViewModel(app, FavouriteRepositoryImpl(RepositoryUpdate(db)), db, SessionListPresentType.SessionOnly)
        val actions = object : SessionItemActions {
            override fun onItemDetail(item: SessionListItem) = Unit
            // Only scheduling and adding to the basket are forwarded to the model; the other
            // actions do nothing in this test.
            override fun onSchedule(item: SessionListItem) = model.changeSchedule(item)
            override fun onExhibitor(item: SessionListItem) = Unit
            override fun onAddToBasket(item: SessionListItem) = model.addToBasket(item)
            override fun onGoToMeeting(item: SessionListItem) = Unit
            override fun onSponsorSelect(sponsor: SponsorLiteDbModel) = Unit
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = SessionsPagedViewAdapter({ Glide.with(activity).load(it.photoSuffix) }, actions)
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        // Only the first PagingData emission is submitted, so the schedule checks below read the
        // database rather than waiting for a new list.
        adapter.submitData(activity.lifecycle, model.pagingData.first())
        // row returns null until position 0 has a view holder, which is why text is null-safe and
        // settle can poll on it.
        fun row() = list.findViewHolderForAdapterPosition(0)?.itemView
        fun text(id: Int) = row()?.findViewById<TextView>(id)?.text?.toString()
        settle(list) { text(R.id.sessionTitle) == "Keynote" }

        assertEquals(1, adapter.itemCount)
        assertEquals("Talk", text(R.id.categoryTitle))
        // Session 1 has one speaker relation (account 5), so exactly one speaker view is expected.
        assertEquals(1, row()!!.findViewById<android.view.ViewGroup>(R.id.speakersList)!!.childCount)
        // Ada has no photo: no placeholder covers her initials
        assertNull(((row()!!.findViewById<android.view.ViewGroup>(R.id.speakersList)!!.getChildAt(0) as android.view.ViewGroup).getChildAt(1) as android.widget.ImageView).drawable)
        // Before any click, session 1 is not in the user's schedule, so the button offers to add
        // it.
        assertEquals("Add to schedule", text(R.id.scheduleButton))
        // The model's count matches the single row left after the SessionOnly filter.
        assertEquals(1, model.count.value)

        // Maps the scheduled rows to Long ids so they compare directly with listOf(1L).
        suspend fun scheduled() = db.userSessionDAO().getAll().first().map { it.id.toLong() }
        row()!!.findViewById<View>(R.id.scheduleButton)!!.performClick()
        // The click writes asynchronously, so settle polls the table by blocking on the suspend
        // query inside its predicate.
        settle(list) { runBlocking { scheduled() == listOf(1L) } }
        assertEquals(listOf(1L), scheduled())
        // Advances the main looper's clock by 700 ms before the second click, running any delayed
        // work the first click posted. The second click then removes session 1 from the schedule
        // again.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)
        row()!!.findViewById<View>(R.id.scheduleButton)!!.performClick()
        settle(list) { runBlocking { scheduled().isEmpty() } }
        assertEquals(emptyList<Long>(), scheduled())
    }
}
