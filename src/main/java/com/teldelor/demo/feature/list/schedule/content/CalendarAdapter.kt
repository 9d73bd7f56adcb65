/*
 * Shows a schedule day's rows in a RecyclerView, choosing a holder by the row model's type and
 * binding every holder only through payloads. DiffUtil matches rows by isEqualItem, compares them
 * by isEqualContent and asks the new model for a payload against the old one. A full bind asks the
 * model for a payload against null. The tap, schedule, exhibitor and sponsor callbacks are handed
 * to the holders that take them.
 */
package com.teldelor.demo.feature.list.schedule.content

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.teldelor.demo.R
import com.teldelor.demo.databinding.ScheduleBlockedTimeItemBinding
import com.teldelor.demo.databinding.ScheduleMeetingItemBinding
import com.teldelor.demo.databinding.ScheduleRoundTableItemBinding
import com.teldelor.demo.databinding.ScheduleSessionListItemBinding
import com.teldelor.demo.databinding.ScheduleSpeedNetworkingItemBinding
import com.teldelor.demo.databinding.ScheduleTimeContainerBinding
import com.teldelor.demo.feature.list.schedule.content.list.holder.ScheduleBlockedTimeViewHolder
import com.teldelor.demo.feature.list.schedule.content.list.holder.ScheduleHeaderViewHolder
import com.teldelor.demo.feature.list.schedule.content.list.holder.ScheduleMeetingViewHolder
import com.teldelor.demo.feature.list.schedule.content.list.holder.ScheduleRoundTableViewHolder
import com.teldelor.demo.feature.list.schedule.content.list.holder.ScheduleSessionViewHolder
import com.teldelor.demo.feature.list.schedule.content.list.holder.ScheduleSpeedNetworkingViewHolder
import com.teldelor.demo.feature.list.schedule.content.presentmodel.BlockedTimePresentModel
import com.teldelor.demo.feature.list.schedule.content.presentmodel.CalendarPresentModel
import com.teldelor.demo.feature.list.schedule.content.presentmodel.MeetingPresentModel
import com.teldelor.demo.feature.list.schedule.content.presentmodel.RoundTablePresentModel
import com.teldelor.demo.feature.list.schedule.content.presentmodel.SpeedNetworkingPresentModel
import com.teldelor.demo.feature.list.schedule.content.presentmodel.HeaderPresentModel
import com.teldelor.demo.feature.list.sessions.model.SponsorLiteDbModel

/** The rows of a schedule day; a changed row is rebound with the payload of what changed. */
class CalendarAdapter(
    private val onItemSelect: (Int) -> Unit,
    private val onSchedule: (Int) -> Unit,
    private val onExhibitorClick: (Int) -> Unit,
    private val onSponsorSelect: (SponsorLiteDbModel) -> Unit,
) : ListAdapter<CalendarPresentModel, CalendarViewHolder>(object : DiffUtil.ItemCallback<CalendarPresentModel>() {
    override fun areItemsTheSame(oldItem: CalendarPresentModel, newItem: CalendarPresentModel) = oldItem.isEqualItem(newItem)
    override fun areContentsTheSame(oldItem: CalendarPresentModel, newItem: CalendarPresentModel) = oldItem.isEqualContent(newItem)
    /**
     * The new model builds the payload from the old one, and DiffUtil passes it to the
     * onBindViewHolder overload that takes payloads.
     */
    override fun getChangePayload(oldItem: CalendarPresentModel, newItem: CalendarPresentModel) = newItem.payloadBy(oldItem)
}) {
    // The numbers only tie these types to the cases in onCreateViewHolder; sessions, exhibitors'
    // events and any other model fall to 0.
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is HeaderPresentModel -> 1
        is MeetingPresentModel -> 2
        is RoundTablePresentModel -> 3
        is BlockedTimePresentModel -> 4
        is SpeedNetworkingPresentModel -> 5
        else -> 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // The header layout is inflated and then bound, which gives the same binding as
            // inflate.
            1 -> ScheduleHeaderViewHolder(ScheduleTimeContainerBinding.bind(inflater.inflate(R.layout.schedule_time_container, parent, false)))
            2 -> ScheduleMeetingViewHolder(ScheduleMeetingItemBinding.inflate(inflater, parent, false), onItemSelect)
            3 -> ScheduleRoundTableViewHolder(ScheduleRoundTableItemBinding.inflate(inflater, parent, false), onItemSelect)
            4 -> ScheduleBlockedTimeViewHolder(ScheduleBlockedTimeItemBinding.inflate(inflater, parent, false), onItemSelect)
            5 -> ScheduleSpeedNetworkingViewHolder(ScheduleSpeedNetworkingItemBinding.inflate(inflater, parent, false), onItemSelect)
            else -> ScheduleSessionViewHolder(ScheduleSessionListItemBinding.inflate(inflater, parent, false), onItemSelect, onSchedule, onItemSelect, onExhibitorClick, onSponsorSelect)
        }
    }

    // With no old model to compare with, payloadBy(null) gives the payload a freshly bound holder
    // shows.
    override fun onBindViewHolder(holder: CalendarViewHolder, position: Int) = holder.handlePayload(getItem(position).payloadBy(null))

    override fun onBindViewHolder(holder: CalendarViewHolder, position: Int, payloads: MutableList<Any>) {
        // The payloads DiffUtil queued for this row are applied in order; an empty list means a
        // full bind.
        if (payloads.isEmpty()) onBindViewHolder(holder, position) else payloads.forEach(holder::handlePayload)
    }

    // Made public so callers can read the model at a position reported by a callback.
    public override fun getItem(position: Int): CalendarPresentModel = super.getItem(position)
}
