/*
 * Binds My schedule view holders directly with payloads, with no adapter, on views inflated
 * against a detached FrameLayout of a Robolectric activity. The speed-networking holder is checked
 * in three states: meetings present, an empty meeting list, and a null meeting list. The session
 * holder is checked for its basket label, a price with no amount, and the event fonts. A reused
 * session holder must also leave no timer from an earlier binding. A last check takes only the
 * first value emitted by consumeExcludedIds and expects it to be null.
 */
package com.teldelor.demo.feature.list.schedule

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.teldelor.demo.databinding.ScheduleSessionListItemBinding
import com.teldelor.demo.databinding.ScheduleSpeedNetworkingItemBinding
import com.teldelor.demo.feature.list.core.FavoriteState
import com.teldelor.demo.feature.list.schedule.content.list.holder.ScheduleSessionViewHolder
import com.teldelor.demo.feature.list.schedule.content.list.holder.ScheduleSpeedNetworkingViewHolder
import com.teldelor.demo.feature.list.schedule.content.payload.ScheduleSessionPagedPayload
import com.teldelor.demo.feature.list.schedule.content.payload.ScheduleSessionPayload
import com.teldelor.demo.feature.list.schedule.content.payload.ScheduleSpeedNetworkingPayload
import com.teldelor.demo.models.session.SessionTimeContainer
import com.teldelor.demo.session.viewmodel.ScheduleActionState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.time.LocalTime
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit

/** Items of My schedule, bound through the checked-in data bindings. */
@RunWith(RobolectricTestRunner::class)
class ScheduleItemsTest {
    /**
     * JUnit builds a new test object per test, so each test gets a fresh activity, parent and
     * inflater.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * The parent is only passed to inflate with attachToRoot false, so layout parameters resolve
     * without the item being attached.
     */
    private val parent = FrameLayout(activity)
    private val inflater = LayoutInflater.from(activity)

    @Test
    fun speedNetworkingItemShowsItsMeetingsOrTheEmptyMessage() {
        val binding = ScheduleSpeedNetworkingItemBinding.inflate(inflater, parent, false)
        val holder = ScheduleSpeedNetworkingViewHolder(binding) {}
        // A 14:30 time shows as "14:30" in the header, and the two names become two child views of
        // meetingsList.
        holder.handlePayload(ScheduleSpeedNetworkingPayload(LocalTime.of(14, 30), "Founders", listOf("Ada Lovelace", "Alan Turing")))
        assertEquals("14:30", binding.scheduleTimeContainer.headerTime.text.toString())
        assertEquals(2, binding.meetingsList.childCount)
        assertFalse(binding.meetingsEmptyMessage.isVisible)

        // An empty list keeps the meetings block and shows its empty message inside it, while
        // withoutMeetingsContainer stays hidden.
        holder.handlePayload(ScheduleSpeedNetworkingPayload(null, null, emptyList()))
        assertEquals(0, binding.meetingsList.childCount)
        assertTrue(binding.meetingsEmptyMessage.isVisible)
        assertFalse(binding.withoutMeetingsContainer.isVisible)

        // A null list is treated differently from an empty one: the whole meetings block hides and
        // withoutMeetingsContainer shows.
        holder.handlePayload(ScheduleSpeedNetworkingPayload(null, null, null))
        assertFalse(binding.meetingsContainer.isVisible)
        assertTrue(binding.withoutMeetingsContainer.isVisible)
    }

    @Test
    fun sessionRowKeepsTheInBasketLabelAndShowsNoNullPrice() {
        val binding = ScheduleSessionListItemBinding.inflate(inflater, parent, false)
        // Five no-op callbacks, because only the bound views are checked here.
        val holder = ScheduleSessionViewHolder(binding, {}, {}, {}, {}, {})
        val now = ZonedDateTime.now()
        // The price has a currency but a null amount, so the price view shows just "€" and no
        // "null" text.
        holder.handlePayload(ScheduleSessionPagedPayload(
            title = "Keynote", timeContainer = SessionTimeContainer(now.plusHours(1), now.plusHours(2)),
            scheduleState = ScheduleActionState.InTheBasket, favoriteState = FavoriteState(false, false),
            price = ScheduleSessionPayload.PriceInfo(true, "€", null),
        ))
        assertTrue(binding.inBasketBtn.isVisible)
        assertTrue(binding.labelsWrapper.isVisible)
        assertEquals("€", binding.price.text.toString())
        assertEquals("Keynote", binding.sessionTitle.text.toString())
        // the event's fonts: the title font for the title, the text font for the rest
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        val app = com.teldelor.demo.app.AppDelegate.instance
        assertEquals(listOf(app.titleTypeFace.value, app.textTypeFace.value), listOf(binding.sessionTitle.typeface, binding.price.typeface))
    }

    @Test
    fun aReusedSessionRowDropsItsStartTimerAndShowsTheScheduleButtonAgain() {
        val binding = ScheduleSessionListItemBinding.inflate(inflater, parent, false)
        val holder = ScheduleSessionViewHolder(binding, {}, {}, {}, {}, {})
        val now = ZonedDateTime.now()
        // Every bind reuses the same holder and sets only the start time, favourite state and
        // speaker flag, so all other payload fields keep their defaults.
        fun bind(start: ZonedDateTime, favoriteState: FavoriteState, isSpeakerModerator: Boolean) = holder.handlePayload(ScheduleSessionPagedPayload(
            timeContainer = SessionTimeContainer(start, start.plusHours(1)), favoriteState = favoriteState, isSpeakerModerator = isSpeakerModerator))
        // a coming talk of the user's, then an ended favourite whose removal is disabled, then an ended ordinary session
        bind(now.plusMinutes(1), FavoriteState(false, false), true)
        bind(now.minusDays(1), FavoriteState(true, false, true), false)
        bind(now.minusDays(1), FavoriteState(false, false), false)
        // Advances the main looper two minutes past the first binding's start. The live card must
        // stay hidden and the schedule buttons visible, as the last binding is an ordinary session
        // that has already ended.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES)
        assertFalse(binding.liveCard.isVisible)
        assertTrue(binding.scheduleGroup.scheduleButtonGroup.isVisible)
    }

    @Test
    fun excludedIdsLetTheScheduleLoad() = runBlocking {
        // first() collects only until the first emission and then cancels the flow, so this checks
        // just that the first value is null.
        assertNull(flow { consumeExcludedIds(this) }.first())
    }
}
