package com.teldelor.demo.feature.list.schedule

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.teldelor.demo.databinding.ScheduleSpeedNetworkingItemBinding
import com.teldelor.demo.feature.list.schedule.content.list.holder.ScheduleSpeedNetworkingViewHolder
import com.teldelor.demo.feature.list.schedule.content.payload.ScheduleSpeedNetworkingPayload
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

/** Items of My schedule, bound through the checked-in data bindings. */
@RunWith(RobolectricTestRunner::class)
class ScheduleItemsTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val parent = FrameLayout(activity)
    private val inflater = LayoutInflater.from(activity)

    @Test
    fun speedNetworkingItemShowsItsMeetingsOrTheEmptyMessage() {
        val binding = ScheduleSpeedNetworkingItemBinding.inflate(inflater, parent, false)
        val holder = ScheduleSpeedNetworkingViewHolder(binding) {}
        holder.handlePayload(ScheduleSpeedNetworkingPayload(LocalTime.of(14, 30), "Founders", listOf("Ada Lovelace", "Alan Turing")))
        assertEquals("14:30", binding.scheduleTimeContainer.headerTime.text.toString())
        assertEquals(2, binding.meetingsList.childCount)
        assertFalse(binding.meetingsEmptyMessage.isVisible)

        holder.handlePayload(ScheduleSpeedNetworkingPayload(null, null, emptyList()))
        assertEquals(0, binding.meetingsList.childCount)
        assertTrue(binding.meetingsEmptyMessage.isVisible)
        assertFalse(binding.withoutMeetingsContainer.isVisible)

        holder.handlePayload(ScheduleSpeedNetworkingPayload(null, null, null))
        assertFalse(binding.meetingsContainer.isVisible)
        assertTrue(binding.withoutMeetingsContainer.isVisible)
    }

    @Test
    fun excludedIdsLetTheScheduleLoad() = runBlocking {
        assertNull(flow { consumeExcludedIds(this) }.first())
    }
}
