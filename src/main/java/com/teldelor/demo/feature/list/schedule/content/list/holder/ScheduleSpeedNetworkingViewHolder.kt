/*
 * Binds a speed-networking payload to its row: the start time as HH:mm, the theme, and either the
 * meetings container, refilled with one text view per meeting, or the container for a session
 * without meetings.
 */
package com.teldelor.demo.feature.list.schedule.content.list.holder

import android.widget.TextView
import androidx.core.view.isVisible
import com.teldelor.demo.databinding.ScheduleSpeedNetworkingItemBinding
import com.teldelor.demo.feature.list.schedule.content.CalendarViewHolder
import com.teldelor.demo.feature.list.schedule.content.payload.ScheduleSpeedNetworkingPayload
import java.time.format.DateTimeFormatter

/** A speed-networking session: its time and theme, and its meetings, the empty message, or the note that it has none. */
class ScheduleSpeedNetworkingViewHolder(
    private val binding: ScheduleSpeedNetworkingItemBinding,
    onItemSelect: (Int) -> Unit,
) : CalendarViewHolder(binding.root, onItemSelect) {

    override fun handlePayload(payload: Any?) {
        // Any other payload type leaves the row untouched.
        val pay = payload as? ScheduleSpeedNetworkingPayload ?: return
        binding.scheduleTimeContainer.headerTime.text = pay.time?.format(DateTimeFormatter.ofPattern("HH:mm"))
        binding.titleTv.text = pay.title
        val meetings = pay.meetings
        binding.meetingsContainer.isVisible = meetings != null
        binding.withoutMeetingsContainer.isVisible = meetings == null
        // Clearing first keeps a rebind from stacking old meetings above new ones.
        binding.meetingsList.removeAllViews()
        meetings?.forEach { binding.meetingsList.addView(TextView(itemView.context).apply { text = it }) }
        // Shown for both null and an empty list; e.g. an empty list keeps the meetings container
        // visible with no rows and this message.
        binding.meetingsEmptyMessage.isVisible = meetings.isNullOrEmpty()
    }
}
