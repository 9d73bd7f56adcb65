/*
 * Row holders for headers, meetings, round tables and blocked times; each updates its views from
 * one payload type and ignores any other. A null field in a payload leaves its view as it is, so a
 * payload carrying only some fields updates only those views. Times show in 24-hour HH:mm. Colors,
 * when present, paint the first view in the primary text color and the rest in the secondary one.
 */
package com.teldelor.demo.feature.list.schedule.content.list.holder

import android.widget.TextView
import androidx.core.view.isVisible
import com.teldelor.demo.R
import com.teldelor.demo.databinding.ScheduleBlockedTimeItemBinding
import com.teldelor.demo.databinding.ScheduleMeetingItemBinding
import com.teldelor.demo.databinding.ScheduleRoundTableItemBinding
import com.teldelor.demo.databinding.ScheduleTimeContainerBinding
import com.teldelor.demo.feature.list.schedule.content.CalendarViewHolder
import com.teldelor.demo.feature.list.schedule.content.payload.ScheduleBlockedTimePayload
import com.teldelor.demo.feature.list.schedule.content.payload.ScheduleMeetingPayload
import com.teldelor.demo.feature.list.schedule.content.payload.ScheduleRoundTablePayload
import com.teldelor.demo.feature.list.schedule.content.presentmodel.ScheduleHeaderPayload
import com.teldelor.demo.models.config.ColorsConfig
import com.teldelor.demo.models.session.SessionTimeContainer
import java.time.format.DateTimeFormatter

/**
 * Two-digit 24-hour time; 9:05 pm shows as 21:05.
 */
private val hoursMinutes = DateTimeFormatter.ofPattern("HH:mm")

/** Shows [time] as "start – end"; a null leaves the text as it is. */
private fun TextView.showTime(time: SessionTimeContainer?) = time?.let {
    // The range text comes from a string resource that takes the formatted start and end.
    text = context.getString(R.string.schedule_time_range, it.start.format(hoursMinutes), it.end.format(hoursMinutes))
}

/** Shows [value] as the text, hidden when blank; a null leaves the view as it is. */
private fun TextView.show(value: CharSequence?) = value?.let { text = it; isVisible = it.isNotBlank() }

private fun ColorsConfig.paint(primary: TextView, vararg secondary: TextView) {
    primary.setTextColor(textPrimary)
    secondary.forEach { it.setTextColor(textSecondary) }
}

/** The time above the items that start then. */
class ScheduleHeaderViewHolder(private val binding: ScheduleTimeContainerBinding) : CalendarViewHolder(binding.root, {}) {
    // A header gets an empty tap callback; only its time and color come from the payload.
    override fun handlePayload(payload: Any?) {
        val pay = payload as? ScheduleHeaderPayload ?: return
        pay.time?.let { binding.headerTime.text = it.format(hoursMinutes) }
        pay.colors?.let { binding.headerTime.setTextColor(it.textPrimary) }
    }
}

/** A meeting: its subject, time, the people of both sides, the other side's company and its place. */
class ScheduleMeetingViewHolder(private val binding: ScheduleMeetingItemBinding, onItemSelect: (Int) -> Unit) : CalendarViewHolder(binding.root, onItemSelect) {
    override fun handlePayload(payload: Any?) {
        val pay = payload as? ScheduleMeetingPayload ?: return
        with(binding) {
            meetingTitle.show(pay.title)
            meetingTime.showTime(pay.timeContainer)
            // Null names are dropped; an empty list gives an empty text, which hides the view.
            meetingParticipants.show(pay.allParticipants?.filterNotNull()?.joinToString(", "))
            meetingCompany.show(pay.companyName)
            // The location container's text wins over the meeting info's location.
            meetingLocation.show(pay.location?.location ?: pay.meetingInfo?.location)
            pay.colors?.paint(meetingTitle, meetingTime, meetingParticipants, meetingCompany, meetingLocation)
        }
    }
}

/** A round table: its title, time, place, and whether the user moderates it. */
class ScheduleRoundTableViewHolder(private val binding: ScheduleRoundTableItemBinding, onItemSelect: (Int) -> Unit) : CalendarViewHolder(binding.root, onItemSelect) {
    override fun handlePayload(payload: Any?) {
        val pay = payload as? ScheduleRoundTablePayload ?: return
        with(binding) {
            roundTableTitle.show(pay.title)
            roundTableTime.showTime(pay.timeContainer)
            // A container without text hides the view; no container leaves the view as it is.
            pay.location?.let { roundTableLocation.show(it.location.orEmpty()) }
            pay.topicInfo?.let { roundTableModerator.isVisible = it.isModerator }
            pay.colors?.paint(roundTableTitle, roundTableTime, roundTableLocation, roundTableModerator)
        }
    }
}

/** A blocked time: its subject, time, description and who blocked it; a tap opens it. */
class ScheduleBlockedTimeViewHolder(private val binding: ScheduleBlockedTimeItemBinding, onItemSelect: (Int) -> Unit) : CalendarViewHolder(binding.root, onItemSelect) {
    override fun handlePayload(payload: Any?) {
        val pay = payload as? ScheduleBlockedTimePayload ?: return
        with(binding) {
            blockedTimeTitle.show(pay.title)
            blockedTimeTime.showTime(pay.timeContainer)
            // Unlike the other texts, a null description hides the view rather than leaving it as
            // it is.
            blockedTimeDescription.show(pay.description.orEmpty())
            // Name and company are joined by ", ", and either shows alone when the other is null;
            // with neither, the text is empty and the view is hidden.
            val creator = listOfNotNull(pay.createdByAccount?.toFullTitleLong(), pay.companyName).joinToString(", ")
            blockedTimeCreator.show(if (creator.isEmpty()) "" else root.context.getString(R.string.schedule_created_by, creator))
            pay.colors?.paint(blockedTimeTitle, blockedTimeTime, blockedTimeDescription, blockedTimeCreator)
        }
    }
}
