/*
 * Tests the rows of the sessions list (SessionsPagedViewAdapter) and the recommended cards
 * (RecommendationsSessionAdapter), both fed the same SessionListItem objects. Items are built by
 * two factories: a session that is live now, and an exhibitor event that ended yesterday. Each is
 * wrapped in paging data and shown in a RecyclerView that is laid out tall enough for every row to
 * get a holder. A fake SessionItemActions records each callback as text, so a test can assert the
 * exact order of taps. Before each test the default zone is set to UTC and the event zone to
 * Tokyo, so event time and local time differ; the saved default zone is put back afterwards.
 */
package com.teldelor.demo.feature.list.sessions

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.teldelor.demo.R
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.feature.list.core.BindableViewHolder
import com.teldelor.demo.feature.list.core.FavoriteState
import com.teldelor.demo.feature.list.core.PagedListAdapter
import com.teldelor.demo.feature.list.core.PagedPresentModel
import com.teldelor.demo.feature.list.recommendations.adapter.RecommendationsSessionAdapter
import com.teldelor.demo.feature.list.sessions.adapter.SessionItemActions
import com.teldelor.demo.feature.list.sessions.adapter.SessionsPagedViewAdapter
import com.teldelor.demo.feature.list.sessions.model.AccountLiteDbModel
import com.teldelor.demo.feature.list.sessions.model.ExhibitorEventPayload
import com.teldelor.demo.feature.list.sessions.model.SessionListItem
import com.teldelor.demo.feature.list.sessions.model.SessionPayload
import com.teldelor.demo.feature.list.sessions.model.SponsorLiteDbModel
import com.teldelor.demo.feature.list.sessions.model.TrackConfig
import com.teldelor.demo.feature.profile.session.SessionPresentType
import com.teldelor.demo.models.config.ColorsConfig
import com.teldelor.demo.models.session.SessionLocationContainer
import com.teldelor.demo.models.session.SessionTimeContainer
import com.teldelor.demo.session.viewmodel.ScheduleActionState
import com.teldelor.demo.tools.SessionDateTimeFormatter
import com.teldelor.demo.tools.db.entity.common.TagSessionEntity
import com.teldelor.libraries.utils.interfaces.Imaginable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/** Sessions list rows and recommended cards: what they show and what their taps do. */
@RunWith(RobolectricTestRunner::class)
class SessionCardsTest {
    /**
     * Captured when the test object is built, before zones() changes it, so restore() can put it
     * back.
     */
    private val defaultZone = TimeZone.getDefault()
    /**
     * Each fake action appends "<action> <id>", or "sponsor <title>", so the order of taps can be
     * checked as one list.
     */
    private val calls = mutableListOf<String>()
    private val actions = object : SessionItemActions {
        override fun onItemDetail(item: SessionListItem) { calls += "detail ${item.id}" }
        override fun onSchedule(item: SessionListItem) { calls += "schedule ${item.id}" }
        override fun onExhibitor(item: SessionListItem) { calls += "exhibitor ${item.id}" }
        override fun onAddToBasket(item: SessionListItem) { calls += "basket ${item.id}" }
        override fun onGoToMeeting(item: SessionListItem) { calls += "join ${item.id}" }
        override fun onSponsorSelect(sponsor: SponsorLiteDbModel) { calls += "sponsor ${sponsor.title}" }
    }
    private val now = ZonedDateTime.now()
    /**
     * Image loader passed to both adapters. It loads each item's photoSuffix through Glide with
     * the test application.
     */
    private val glide: (Imaginable) -> RequestBuilder<*> = { Glide.with(RuntimeEnvironment.getApplication()).load(it.photoSuffix) }
    private val speakers = listOf(AccountLiteDbModel(1, "Ada", "Lovelace", null), AccountLiteDbModel(2, "Alan", "Turing", null))

    @Before fun zones() {
        // The device zone is UTC and the event zone is Tokyo, nine hours ahead, so a row shows two
        // different clock times for the same start.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        AppDelegate.instance.eventZoneId = ZoneId.of("Asia/Tokyo")
        // The safe call leaves config null if there was none; otherwise only the currency changes,
        // which the price check relies on.
        AppDelegate.instance.config = AppDelegate.instance.config?.copy(currency = "€")
    }

    @After fun restore() = TimeZone.setDefault(defaultZone)

    /**
     * Started 30 minutes ago and ends in 30 minutes, so the session is live. showLocalTime asks
     * for the second, local-time line.
     */
    private fun live() = SessionTimeContainer(now.minusMinutes(30), now.plusMinutes(30), showLocalTime = true)
    /**
     * One hour long and a day ago, so the item is over.
     */
    private fun over() = SessionTimeContainer(now.minusDays(1), now.minusDays(1).plusHours(1))

    /**
     * Builds a session with fixed content. It is a favourite only when the state is Scheduled, and
     * it has two speakers, one moderator, one sponsor and two tags.
     */
    private fun session(id: Long, state: ScheduleActionState, join: Boolean = false, time: SessionTimeContainer = live()) = SessionListItem(
        id, SessionPresentType.Session, SessionPayload(
            scheduleState = state, favoriteState = FavoriteState(state == ScheduleActionState.Scheduled, false), speakers = speakers,
            moderators = speakers.take(1), sponsors = listOf(SponsorLiteDbModel(5, "Globex", null)), timeContainer = time,
            title = "Session $id", trackConfig = TrackConfig(true, "AI track"), trackColor = 0xFF3F51B5.toInt(), typeText = "Workshop",
            location = SessionLocationContainer(isOnline = true, location = "Hall A"), tags = listOf(TagSessionEntity(1, "ML"), TagSessionEntity(2, "Data")),
            joinButtonVisibility = join, price = 12.5,
        ),
    )

    /**
     * Builds an exhibitor event with exhibitor id 77 that is already over. Its track config is
     * off, so its category is not shown.
     */
    private fun event(id: Long, state: ScheduleActionState) = SessionListItem(
        id, SessionPresentType.ExhibitorEvent, ExhibitorEventPayload(
            state, null, FavoriteState(false, false), speakers, null, null, over(), "Event $id", null, TrackConfig(false, "Hidden"),
            null, null, null, null, null, ExhibitorEventPayload.ExhibitorContainer("Acme", null, null, false, true),
            speakers.take(1), null, false,
        ), exhibitorId = 77,
    )

    /**
     * Each call uses a new activity. Idling the main looper lets the submitted paging data reach
     * the adapter, and the 40000-pixel layout then binds a holder for every item.
     */
    private fun show(adapter: PagedListAdapter, items: List<SessionListItem>): Pair<AppCompatActivity, RecyclerView> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        // Each item is wrapped as page content. The cast makes the PagingData typed by the base
        // model the adapter takes.
        adapter.submitData(activity.lifecycle, PagingData.from(items.map { PagedPresentModel.Content(it, false, ColorsConfig()) as PagedPresentModel }))
        ShadowLooper.idleMainLooper()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 40000)
        return activity to list
    }

    /**
     * These helpers fail at once on a missing view id. shown() uses isShown, which also needs
     * every ancestor to be visible.
     */
    private fun <T : View> View.req(id: Int): T = findViewById<T>(id)!!
    private fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView
    private fun View.text(id: Int) = req<TextView>(id).text.toString()
    private fun View.shown(id: Int) = req<View>(id).isShown
    private fun View.children(id: Int) = req<ViewGroup>(id).childCount

    @Test
    fun sessionRowsShowTimeInBothZonesTrackLiveStateMembersAndPrice() {
        val (_, list) = show(SessionsPagedViewAdapter(glide, actions), listOf(session(1, ScheduleActionState.Scheduled), event(2, ScheduleActionState.InTheBasket)))
        val row = list.row(0)
        val time = DateTimeFormatter.ofPattern("HH:mm")
        val tokyo = now.minusMinutes(30).withZoneSameInstant(ZoneId.of("Asia/Tokyo"))
        // The date and time lines use the event zone, Tokyo, while timeLocalTitle below uses the
        // device zone, UTC.
        assertEquals(tokyo.format(DateTimeFormatter.ofPattern("EEE, d MMM yyyy")), row.text(R.id.dateTitle))
        assertTrue(row.text(R.id.timeTitle), row.text(R.id.timeTitle).startsWith(tokyo.format(time) + " – "))
        assertTrue(row.text(R.id.timeLocalTitle), row.text(R.id.timeLocalTitle).startsWith(now.minusMinutes(30).withZoneSameInstant(ZoneId.of("UTC")).format(time)))
        assertTrue(row.text(R.id.timeLocalTitle).contains("your time"))
        // the zone's name on the day: summer time in Vienna
        val vienna = TextView(row.context).also { SessionDateTimeFormatter { zoneId = ZoneId.of("Europe/Vienna"); timeTitle = it }.format(SessionTimeContainer(ZonedDateTime.parse("2026-09-10T07:00Z"), ZonedDateTime.parse("2026-09-10T08:00Z"))) }
        assertEquals("09:00 – 10:00 CEST", vienna.text.toString())
        assertEquals("AI track", row.text(R.id.categoryTitle))
        assertTrue(row.shown(R.id.liveCard))
        assertFalse(row.shown(R.id.isOverMarker))
        assertEquals("Online / Hall A", row.text(R.id.locationText))
        // Two speakers, one moderator, one sponsor and two tags become that many child views.
        assertEquals(listOf(2, 1, 1, 2), listOf(R.id.speakersList, R.id.moderatorsList, R.id.sponsorsList, R.id.tags).map { row.children(it) })
        // 12.5 with currency "€" prints as "€12.50", with two decimals.
        assertEquals("€12.50", row.text(R.id.price))
        assertEquals("In my schedule", row.text(R.id.scheduleButton))
        assertFalse(row.shown(R.id.exhibitorContainer))

        val event = list.row(1)
        // The event's time is yesterday, so it shows the over marker and no live card.
        assertTrue(event.shown(R.id.isOverMarker))
        assertEquals("Event is over", event.text(R.id.isOverMarker))
        assertFalse(event.shown(R.id.liveCard))
        assertTrue(event.shown(R.id.inBasketBtn))
        assertFalse(event.shown(R.id.scheduleButton))
        assertEquals("Acme", event.text(R.id.nameTxt))
        assertEquals(1, event.children(R.id.contactsList))
        // INVISIBLE rather than GONE, so the category area keeps its space when the track is off.
        assertEquals(View.INVISIBLE, event.req<View>(R.id.categoryWrapper).visibility)
        // an unchanged exhibitor event is not bound again
        assertTrue(event(2, ScheduleActionState.InTheBasket).isEqualContent(event(2, ScheduleActionState.InTheBasket)))
    }

    @Test
    fun rowTapsScheduleBuyJoinAndOpenSponsorsAndExhibitors() {
        // One item per state: Schedule, Buy, Bought with the join button on, and an exhibitor
        // event in Hide.
        val items = listOf(session(1, ScheduleActionState.Schedule), session(2, ScheduleActionState.Buy), session(3, ScheduleActionState.Bought, join = true), event(4, ScheduleActionState.Hide))
        val (_, list) = show(SessionsPagedViewAdapter(glide, actions), items)
        list.row(0).apply {
            assertEquals("Add to schedule", text(R.id.scheduleButton))
            // The taps run in order (schedule, sponsor, the row itself), which fixes the first
            // three entries of calls.
            req<View>(R.id.scheduleButton).performClick()
            (req<ViewGroup>(R.id.sponsorsList).getChildAt(0)).performClick()
            performClick()
        }
        list.row(1).apply {
            assertTrue(shown(R.id.basketButton))
            assertFalse(shown(R.id.scheduleButton))
            req<View>(R.id.basketButton).performClick()
        }
        list.row(2).apply {
            assertTrue(shown(R.id.bookedTv))
            assertTrue(shown(R.id.gotoSessionButton))
            req<View>(R.id.gotoSessionButton).performClick()
        }
        list.row(3).apply {
            // In the Hide state the whole buttons area is hidden, but the exhibitor block still
            // takes taps.
            assertFalse(shown(R.id.buttonsWrapper))
            req<View>(R.id.exhibitorContainer).performClick()
        }
        // Tapping the row itself calls onItemDetail. The exhibitor callback gets the item id 4,
        // not exhibitorId 77.
        assertEquals(listOf("schedule 1", "sponsor Globex", "detail 1", "basket 2", "join 3", "exhibitor 4"), calls)
    }

    @Test
    fun recommendedCardsShowSpeakersAndStateAndTakeTheSameActions() {
        val items = listOf(session(1, ScheduleActionState.InTheBasket), event(2, ScheduleActionState.Schedule))
        val (activity, list) = show(RecommendationsSessionAdapter(glide, actions), items)
        list.row(0).apply {
            assertEquals(2, children(R.id.speakersList))
            assertTrue(shown(R.id.inBasketBtn))
            assertTrue(shown(R.id.liveCard))
            assertEquals("Online / Hall A", text(R.id.locationTitle))
            assertFalse(shown(R.id.exhibitorContainer))
        }
        list.row(1).apply {
            // On a card the over marker of an exhibitor event shows the exhibitor title string,
            // where a list row shows "Event is over".
            assertEquals(activity.getString(R.string.exhibitor_title), text(R.id.isOverMarker))
            assertEquals("Acme", text(R.id.exhibitorTitleTv))
            req<View>(R.id.scheduleButton).performClick()
            req<View>(R.id.exhibitorContainer).performClick()
        }
        assertEquals(listOf("schedule 2", "exhibitor 2"), calls)
    }

    @Test
    fun aReusedRowOrCardDropsTheOldTimersAndShowsTheScheduleButtonAgain() {
        // Starts one minute from now, so a timer waiting for the start would fire within the two
        // minutes run below.
        val soon = SessionTimeContainer(now.plusMinutes(1), now.plusHours(1))
        // One holder from each adapter, each shown in its own activity and first bound to the
        // soon-starting session.
        val holders = listOf(SessionsPagedViewAdapter(glide, actions), RecommendationsSessionAdapter(glide, actions))
            .map { show(it, listOf(session(1, ScheduleActionState.Schedule, time = soon))).second.findViewHolderForAdapterPosition(0) as BindableViewHolder }
        holders.forEach {
            // rebound to an ended favourite whose removal is disabled, then to a session that is not a favourite
            it.handleItemPayload(SessionPayload(timeContainer = over(), favoriteState = FavoriteState(true, false, true)))
            it.handleItemPayload(SessionPayload(favoriteState = FavoriteState(false, false)))
        }
        // Runs the main looper two minutes past the first binding's start. Neither holder may show
        // a live card, and both must show the schedule buttons.
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES)
        holders.map { it.itemView }.forEach {
            assertFalse(it.req<View>(R.id.liveCard).isVisible)
            assertTrue(it.req<View>(R.id.scheduleButtonGroup).isVisible)
        }
    }
}
