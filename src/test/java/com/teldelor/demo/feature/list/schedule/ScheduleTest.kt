/*
 * Tests My schedule built from the app's Room database by CalendarPagerViewModel, and its screen
 * CalendarFragment. Before each test the database gets sessions, a speaker relation, scheduled
 * user sessions, a hosted meeting and a blocked time, all placed by minute offsets from today's
 * midnight in the event zone. The view-model tests wait until the list holds a given number of
 * rows, then check row types, their order, speaker and meeting fields, and the one-time scroll
 * position. The screen test uses a stub backend to unschedule the keynote, then checks which
 * profile screen each row tap starts. A last test calls the transformation helper directly to
 * filter round tables.
 */
package com.teldelor.demo.feature.list.schedule

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.teldelor.demo.R
import com.teldelor.demo.Screen
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.feature.list.schedule.content.presentmodel.BlockedTimePresentModel
import com.teldelor.demo.feature.list.schedule.content.presentmodel.EventPresentModel
import com.teldelor.demo.feature.list.schedule.content.presentmodel.HeaderPresentModel
import com.teldelor.demo.feature.list.schedule.content.presentmodel.MeetingPresentModel
import com.teldelor.demo.feature.list.schedule.content.presentmodel.SessionPresentModel
import com.teldelor.demo.feature.list.schedule.data.ScheduleRoundTableModel
import com.teldelor.demo.feature.list.schedule.data.ScheduleSourceModel
import com.teldelor.demo.feature.profile.schedule.blockedTime.BlockedTimeProfileActivity
import com.teldelor.demo.feature.profile.session.SessionProfileActivity
import com.teldelor.demo.profile.person.PersonProfileActivity
import com.teldelor.demo.models.User
import com.teldelor.demo.settle
import com.teldelor.demo.tools.db.entity.common.AccountEntity
import com.teldelor.demo.tools.db.entity.common.RelationSpeakerSessionEntity
import com.teldelor.demo.tools.db.entity.common.SessionEntity
import com.teldelor.demo.tools.db.entity.user.UserBlockedTimeEntity
import com.teldelor.demo.tools.db.entity.user.UserMeetingEntity
import com.teldelor.demo.tools.db.entity.user.UserMeetingGuestRelationEntity
import com.teldelor.demo.tools.db.entity.user.UserMeetingHostRelationEntity
import com.teldelor.demo.tools.db.repository.RepositoryUpdate
import com.teldelor.demo.tools.db.repository.paged.FavouriteRepositoryImpl
import com.teldelor.demo.models.pojo.EventCorePojo
import stubs.backend.Backend
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

/** My schedule over the app's database: a day's rows in time order under time headers. */
@RunWith(RobolectricTestRunner::class)
class ScheduleTest {
    /**
     * Read once per test object; db is a getter, so it always goes through the current instance's
     * dbRoom.
     */
    private val app = AppDelegate.instance
    private val db get() = app.dbRoom
    /**
     * Midnight today in the event zone. sec(m) gives epoch seconds m minutes later, so sec(2) is
     * midnight plus 120 s and sec(1438) is 23:58.
     */
    private val day = LocalDate.now(app.eventZoneId).atStartOfDay(app.eventZoneId)
    private fun sec(minute: Int) = day.plusMinutes(minute.toLong()).toEpochSecond()

    /** The user (account 9) speaks at a talk, scheduled a keynote and an exhibitor's event, meets Bo of Berg AB (all past by 00:04), and blocked the late evening. */
    @Before fun seed() {
        app.user = User(User.Account(id = 9))
        db.accountDAO().insert(listOf(AccountEntity(9, first_name = "Ada", last_name = "Lind"), AccountEntity(11, name = "Acme", account_type = "exhibitor"),
            AccountEntity(12, first_name = "Bo", last_name = "Berg", company = "Berg AB")))
        // The keynote runs 00:00–00:02 and is scheduled below. Session 3 is not scheduled and
        // shows only because user 9 speaks at it.
        db.sessionDAO().insert(SessionEntity(1, title = "Keynote", date = sec(0), endDate = sec(2)))
        db.sessionDAO().insert(SessionEntity(2, title = "Expo tour", date = sec(3), endDate = sec(4), exhibitor_event = true, exhibitor_id = 11))
        db.sessionDAO().insert(SessionEntity(3, title = "My talk", date = sec(0), endDate = sec(1)))
        db.relationSpeakerSessionDAO().insert(RelationSpeakerSessionEntity(1, speaker = 9, session = 3))
        // Only sessions 1 and 2 are put in the user's schedule.
        db.userSessionDAO().insert(1)
        db.userSessionDAO().insert(2)
        // Meeting and blocked-time bounds are given in milliseconds (sec × 1000), unlike the
        // session dates, which are in seconds. The meeting runs 00:02–00:03.
        db.userMeetingDAO().insert(UserMeetingEntity(4, sec(2) * 1000, sec(3) * 1000, "Confirmed", "Pricing", "Table 7"))
        db.userMeetingDAO().insertHostRelations(listOf(UserMeetingHostRelationEntity(4, 9)))
        db.userMeetingDAO().insertGuestRelations(listOf(UserMeetingGuestRelationEntity(4, 12)))
        // Blocked time 23:58–23:59 created by the user, the only seeded item that ends after
        // 00:04.
        db.userBlockedTimeDAO().insert(listOf(UserBlockedTimeEntity(6, sec(1438) * 1000, sec(1439) * 1000, "Late call", "Away", creator = 9, account_owner = true)))
    }

    /** Lets the database, the transformation and the main looper run until [done] holds (at most about 20 s). */
    private fun until(done: () -> Boolean) = repeat(10) { if (!done()) settle(done) }

    /**
     * Each call builds a fresh view model over the same database, using the real favourite
     * repository.
     */
    private fun viewModel() = CalendarPagerViewModel(app, db, FavouriteRepositoryImpl(RepositoryUpdate(db)))

    /**
     * Waits until the diary holds exactly count rows, then returns the helper. The !! fails the
     * test if no data ever arrived.
     */
    private fun rows(model: CalendarPagerViewModel, count: Int): CalendarPagerViewModel.DataHelper {
        until { model.presentDiaryData.value?.data?.size == count }
        return model.presentDiaryData.value!!
    }

    @Test fun dayListsTheUsersItemsInTimeOrderUnderTimeHeadersAndScrollsOnceToNow() {
        val model = viewModel()
        // Nine rows: headers at 00:00, 00:02, 00:03 and 23:58, with the two 00:00 sessions under
        // the first header.
        val helper = rows(model, 9)
        val data = helper.data
        assertEquals(listOf(HeaderPresentModel::class, SessionPresentModel::class, SessionPresentModel::class, HeaderPresentModel::class,
            MeetingPresentModel::class, HeaderPresentModel::class, EventPresentModel::class, HeaderPresentModel::class, BlockedTimePresentModel::class),
            data.map { it::class })
        assertEquals(listOf("My talk", "Keynote"), data.filterIsInstance<SessionPresentModel>().map { it.title })
        // Only "My talk" is flagged, through the speaker relation between account 9 and session 3.
        assertEquals(listOf(true, false), data.filterIsInstance<SessionPresentModel>().map { it.isSpeakerModerator })
        val meeting = data.filterIsInstance<MeetingPresentModel>().single()
        // The host (9, the user) is on the user's side and the guest (12) is on the other side.
        assertEquals(listOf(9L) to listOf(12L), meeting.participantsYourSide!!.map { it.id } to meeting.participantsOtherSide!!.map { it.id })
        assertEquals("Berg AB", meeting.companyName)
        // a changed company alone is a change of the row
        assertEquals(false, meeting.isEqualContent(meeting.copy(companyName = "Fjell AS")))
        assertEquals("Acme", data.filterIsInstance<EventPresentModel>().single().exhibitorTitle)
        // the late blocked time is the first item not over yet: the list scrolls to its header, once
        assertEquals(7, helper.scrollPosition)
        // Choosing another day arms the pending scroll again.
        model.selectDay(LocalDate.MIN)
        assertEquals(true, model.pendingScrollTimeDiary)
    }

    @Test fun noScrollWithoutALoggedInUser() {
        // With no user the list has eight rows instead of nine, and no scroll position is
        // computed.
        app.user = null
        val model = viewModel()
        assertNull(rows(model, 8).scrollPosition)
        assertEquals(true, model.pendingScrollTimeDiary)
    }

    @Test fun screenUnschedulesASessionAndOpensABlockedTime() {
        val backend = Backend.start(0, File("../stubs/backend/event.json"))
        app.event = EventCorePojo(id = 1, apiUrl = backend.url() + "/api/")
        // app.user is still account 9 from seed(), so the token maps to the same account.
        app.userToken = "t9".also { backend.tokens[it] = 9L }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = CalendarFragment()
        // commitNow makes the fragment's view exist before the list is looked up.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.scheduleList)!!
        // Measures and lays out a 20000-pixel-tall list so every row gets a bound view holder. It
        // is repeated inside the wait loop because new rows get holders only after a layout pass.
        fun layout() = list.run { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 20000) }
        until { layout(); list.adapter!!.itemCount == 9 }
        layout()
        assertTrue(Screen.texts(list).containsAll(listOf("Keynote", "Expo tour", "My talk", "Pricing", "Late call")))
        // Finds a row by matching the title of a session or a meeting in the current diary data,
        // then takes that position's view.
        fun row(title: String) = list.findViewHolderForAdapterPosition(fragment.viewModel.presentDiaryData.value!!.data
            .indexOfFirst { ((it as? SessionPresentModel)?.title ?: (it as? MeetingPresentModel)?.title) == title })!!.itemView
        // a session's speakers show; empty blocks stay hidden
        assertTrue(listOf("Speakers", "AL").all { it in Screen.texts(row("My talk")) })
        // The keynote has no speakers, moderators, contacts or sponsors, so none of those headings
        // show.
        assertTrue(listOf("Speakers", "Moderators", "Contacts", "Sponsors").none { it in Screen.texts(row("Keynote")) })
        // a session row opens its profile, a meeting its partner's
        row("My talk").performClick()
        // The started intent targets SessionProfileActivity and carries 3, the id of "My talk",
        // under the key "SessionProfileActivity.id".
        assertEquals(SessionProfileActivity::class.java.name to 3L, shadowOf(activity).nextStartedActivity.let { it.component!!.className to it.getLongExtra("SessionProfileActivity.id", 0) })
        row("Pricing").performClick()
        assertEquals(PersonProfileActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        val keynote = fragment.viewModel.presentDiaryData.value!!.data.indexOfFirst { (it as? SessionPresentModel)?.title == "Keynote" }
        // The keynote is scheduled, so its button unschedules it through the backend.
        list.findViewHolderForAdapterPosition(keynote)!!.itemView.findViewById<View>(R.id.scheduleButton)!!.performClick()
        // One row fewer: the 00:00 header stays because "My talk" is still under it.
        until { layout(); list.adapter!!.itemCount == 8 }
        backend.stop()
        assertEquals(listOf("My talk"), fragment.viewModel.presentDiaryData.value!!.data.filterIsInstance<SessionPresentModel>().map { it.title })

        val blocked = fragment.viewModel.presentDiaryData.value!!.data.indexOfFirst { it is BlockedTimePresentModel }
        list.findViewHolderForAdapterPosition(blocked)!!.itemView.performClick()
        // Unlike the taps above, the blocked-time start is waited for before the started activity
        // is read.
        until { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(BlockedTimeProfileActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test fun roundTableShowsOnlyWhenTheUserAttendsOrModeratesIt() {
        // A round table from 01:00 to 02:00. Only the moderator and attender flags differ between
        // the three copies.
        fun table(attender: Boolean, moderator: Boolean) = ScheduleSourceModel.RoundTable(ScheduleRoundTableModel(5, null, "AI", 1, "Hall A", null, null, sec(60), sec(120), 2, moderator, attender))
        // Of the three tables (neither flag, attender, moderator) only the first is dropped, which
        // leaves two items.
        val shown = CalendarTransformationHelper.transformToPresentList(listOf(table(false, false), table(true, false), table(false, true)),
            emptyList(), null, null, 9, null, null, false, false, null, false)!!
        assertEquals(2, shown.size)
    }
}
