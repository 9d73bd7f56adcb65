/*
 * Turns each kind of My schedule row into a diffable model, and then into the payload its view
 * holder binds. ScheduleRowModel takes identity from a key, either an id or a header's start, and
 * takes content from the subclass's data-class equality. Each subclass's payloadBy ignores the
 * other model and always returns a full payload built from its own fields.
 */
package com.teldelor.demo.feature.list.schedule.content.presentmodel

import com.teldelor.demo.feature.list.core.EqualsInterface
import com.teldelor.demo.feature.list.core.FavoriteState
import com.teldelor.demo.feature.list.schedule.content.layoutmanager.ScheduleItemInterface
import com.teldelor.demo.feature.list.schedule.content.payload.ScheduleBlockedTimePayload
import com.teldelor.demo.feature.list.schedule.content.payload.ScheduleSessionPagedPayload
import com.teldelor.demo.feature.list.schedule.content.payload.ScheduleSpeedNetworkingPayload
import com.teldelor.demo.feature.list.sessions.model.AccountLiteDbModel
import com.teldelor.demo.models.config.ColorsConfig
import com.teldelor.demo.models.session.SessionTimeContainer
import com.teldelor.demo.session.viewmodel.ScheduleActionState
import java.time.ZonedDateTime

/** A row that is the same row as another of its class with the same [key]; its content is its data. */
abstract class ScheduleRowModel(private val key: Any) : CalendarPresentModel, ScheduleItemInterface {
    /**
     * Identity needs the exact same class and key. A session and a blocked time that share id 7
     * are two rows, two headers with the same start are one row, and null never matches.
     */
    override fun isEqualItem(other: Any?) = other != null && other::class == this::class && (other as ScheduleRowModel).key == key
    /**
     * Content equality is the subclass's data-class equals over every constructor property, lists
     * included, so a change in any field counts as changed content.
     */
    override fun isEqualContent(other: EqualsInterface) = other == this
}

/** A session of the programme in the user's schedule, or one that the user speaks at or moderates. */
data class SessionPresentModel(
    val id: Long, val title: CharSequence?, val timeContainer: SessionTimeContainer, val colors: ColorsConfig,
    val favoriteState: FavoriteState, val isSpeakerModerator: Boolean,
    override val start: Int, override val end: Int, override val startTime: ZonedDateTime, override val endTime: ZonedDateTime,
    val speakers: List<AccountLiteDbModel>,
) : ScheduleRowModel(id), ScheduleListPresentModel {
    /**
     * The schedule state follows the favourite flag: a favourite session gets Scheduled and any
     * other gets Schedule; parts not named here stay null.
     */
    override fun payloadBy(other: EqualsInterface?) = ScheduleSessionPagedPayload(
        title = title, timeContainer = timeContainer, colors = colors, favoriteState = favoriteState, isSpeakerModerator = isSpeakerModerator, speakers = speakers,
        scheduleState = if (favoriteState.isFavorite) ScheduleActionState.Scheduled else ScheduleActionState.Schedule,
    )
}

/** A time the user has blocked, with who blocked it. */
data class BlockedTimePresentModel(
    val id: Long, val title: CharSequence?, val timeContainer: SessionTimeContainer, val description: String?,
    val createdByAccount: AccountLiteDbModel?, val companyName: String?, val colors: ColorsConfig,
    override val start: Int, override val end: Int, override val startTime: ZonedDateTime, override val endTime: ZonedDateTime,
) : ScheduleRowModel(id), ScheduleListPresentModel {
    /**
     * Arguments are positional; the nulls fill parts of the blocked-time payload that this row has
     * no value for.
     */
    override fun payloadBy(other: EqualsInterface?) =
        ScheduleBlockedTimePayload(title, timeContainer, null, null, description, createdByAccount, colors, companyName, null)
}

/** A speed-networking session with the user's meetings in it. */
data class SpeedNetworkingPresentModel(
    val id: Long, val title: CharSequence?, val meetings: List<CharSequence>?,
    override val start: Int, override val end: Int, override val startTime: ZonedDateTime, override val endTime: ZonedDateTime,
) : ScheduleRowModel(id), ScheduleListPresentModel {
    /**
     * toLocalTime keeps the wall-clock time in startTime's own zone, so a 14:30 start shows as
     * "14:30". Null meetings pass through unchanged, so the holder shows the no-meetings
     * container.
     */
    override fun payloadBy(other: EqualsInterface?) = ScheduleSpeedNetworkingPayload(startTime.toLocalTime(), title, meetings)
}

/** The time header above the items that start at [startTime]. */
data class HeaderPresentModel(
    val colors: ColorsConfig?,
    override val start: Int, override val end: Int, override val startTime: ZonedDateTime, override val endTime: ZonedDateTime,
) : ScheduleRowModel(start) {
    override fun payloadBy(other: EqualsInterface?) = ScheduleHeaderPayload(startTime.toLocalTime(), colors)
}
