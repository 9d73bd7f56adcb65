/*
 * Maps each raw schedule item to its row model, sorts the rows by start and end with a header
 * above each new start time, and finds the row to scroll to. Times are read in the event's zone,
 * and each row keeps its start and end as minutes of its start day. transformToPresentList comes
 * first; the other two functions then work on its rows through ScheduleItemInterface. A row that
 * does not implement that interface is dropped when sorting and is never chosen for scrolling.
 * Accounts in the excluded list are hidden from meetings, blocked times and speed networking.
 */
package com.teldelor.demo.feature.list.schedule

import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.feature.list.core.FavoriteState
import com.teldelor.demo.feature.list.schedule.content.layoutmanager.ScheduleItemInterface
import com.teldelor.demo.feature.list.schedule.content.payload.ScheduleSessionPayload
import com.teldelor.demo.feature.list.schedule.content.presentmodel.BlockedTimePresentModel
import com.teldelor.demo.feature.list.schedule.content.presentmodel.CalendarPresentModel
import com.teldelor.demo.feature.list.schedule.content.presentmodel.EventPresentModel
import com.teldelor.demo.feature.list.schedule.content.presentmodel.HeaderPresentModel
import com.teldelor.demo.feature.list.schedule.content.presentmodel.MeetingPresentModel
import com.teldelor.demo.feature.list.schedule.content.presentmodel.RoundTablePresentModel
import com.teldelor.demo.feature.list.schedule.content.presentmodel.SessionPresentModel
import com.teldelor.demo.feature.list.schedule.content.presentmodel.SpeedNetworkingPresentModel
import com.teldelor.demo.feature.list.schedule.data.ScheduleSourceModel
import com.teldelor.demo.feature.list.sessions.model.AccountLiteDbModel
import com.teldelor.demo.models.MeetingInfo
import com.teldelor.demo.models.config.ColorsConfig
import com.teldelor.demo.models.config.permissions.PermissionItem
import com.teldelor.demo.models.session.SessionLocationContainer
import com.teldelor.demo.models.session.SessionTimeContainer
import com.teldelor.demo.session.viewmodel.ScheduleActionState
import com.teldelor.demo.tools.db.entity.common.AccountEntity
import com.teldelor.libraries.utils.helpers.AppString
import com.teldelor.libraries.utils.interfaces.Imaginable
import java.time.Instant
import java.time.ZonedDateTime

/** Turns a schedule day's raw items into its rows, puts time headers above them, and finds the row of the current time. */
object CalendarTransformationHelper {

    /** An item without a picture of its own: only its placeholder shows. */
    private data class NoImage(override val imageBucket: String?, override val showPlaceholder: Boolean) : Imaginable {
        /**
         * No initials and no photo, so only imageBucket and the placeholder flag count.
         */
        override val initials: String? get() = null
        override val photoSuffix: String? get() = null
    }

    /** The programme's times (sessions, round tables) are in seconds; the user's own (meetings, blocked times, speed networking) in milliseconds. */
    private fun seconds(value: Long?) = Instant.ofEpochSecond(value ?: 0).atZone(AppDelegate.instance.eventZoneId)
    /**
     * A null time reads as the epoch start, in the event's zone just as in seconds.
     */
    private fun millis(value: Long?) = Instant.ofEpochMilli(value ?: 0).atZone(AppDelegate.instance.eventZoneId)

    /**
     * Minutes since midnight; 09:30 gives 570.
     */
    private fun minutes(time: ZonedDateTime) = time.hour * 60 + time.minute

    /** An item's end in minutes of its start's day; an item that runs past midnight ends at the day's end. */
    private fun endMinutes(start: ZonedDateTime, end: ZonedDateTime) = if (end.toLocalDate() > start.toLocalDate()) 24 * 60 else minutes(end)

    /**
     * Rows come out in the order of rawListData. Items that give null are dropped by mapNotNull: a
     * round table the user neither attends nor moderates, and a speed-networking group with no
     * rows.
     */
    fun transformToPresentList(
        rawListData: List<ScheduleSourceModel>, userPermissions: List<PermissionItem>, usersExcludedIds: List<Long>?, colors: ColorsConfig?,
        userId: Long?, labelChildCompanies: AppString?, assetBucket: String?, showPlaceholders: Boolean, showLocalTime: Boolean,
        currency: String?, isEnableGDPR: Boolean,
    ): List<CalendarPresentModel>? {
        // A missing color config falls back to the default one.
        val colors = colors ?: ColorsConfig()
        val excluded = usersExcludedIds.orEmpty()
        // The shown name falls back from first name to name to company.
        fun lite(account: AccountEntity) = AccountLiteDbModel(account.id, account.first_name ?: account.name ?: account.company, account.last_name, account.photo_file)
            .apply { imageBucket = assetBucket; showPlaceholder = showPlaceholders }
        fun company(account: AccountEntity?) = account?.companyname ?: account?.company
        // One picture shared by every event and round table: the placeholder on brand1.
        val logo = ScheduleSessionPayload.ImageInfo(NoImage(assetBucket, showPlaceholders), colors.brand1)
        return rawListData.mapNotNull { source ->
            when (source) {
                is ScheduleSourceModel.Session -> with(source.session) {
                    val start = seconds(date)
                    // With no end an item ends when it starts; for example, 09:00 with no end
                    // gives start 540 and end 540.
                    val end = seconds(endDate ?: date)
                    val time = SessionTimeContainer(start, end, showLocalTime)
                    // Only a true favorite counts; false and null both leave the item unscheduled.
                    val favorite = FavoriteState(favorite == true, false)
                    // onEach changes the speaker objects themselves, setting the picture settings
                    // on each one.
                    val speakers = speakers.onEach { it.imageBucket = assetBucket; it.showPlaceholder = showPlaceholders }
                    // An exhibitor's event takes its action state from the favorite: Scheduled
                    // when favorited, Schedule otherwise. Every other session becomes a session
                    // row marked with whether the user speaks or moderates.
                    if (exhibitor_event == true) EventPresentModel(
                        id, title, time, null, speakers, null, null, null, null, source.exhibitor?.let { it.name ?: it.company },
                        source.exhibitor?.let(::lite), minutes(start), endMinutes(start, end), start, end, colors, logo, null, null, null, null, null,
                        if (favorite.isFavorite) ScheduleActionState.Scheduled else ScheduleActionState.Schedule, null, favorite, exhibitor_id, null, null, false,
                    ) else SessionPresentModel(id, title, time, colors, favorite, source.isSpeakerModerator, minutes(start), endMinutes(start, end), start, end, speakers)
                }
                is ScheduleSourceModel.Meeting -> with(source.meeting) {
                    val start = millis(meeting.start_time)
                    val end = millis(meeting.end_time ?: meeting.start_time)
                    // Excluded accounts are removed before either side is built, so they show on
                    // neither.
                    val accounts = source.accounts.filterNot { it.id in excluded }.associateBy { it.id }
                    val hosts = hosts.mapNotNull { accounts[it.account] }
                    val guests = guests.mapNotNull { accounts[it.account] }
                    // The user's side is the one the user belongs to; the company shown is the other side's.
                    val (yours, others) = if (hosts.any { it.id == userId }) hosts to guests else guests to hosts
                    // When the user is on neither side, the guests count as the user's side. The
                    // company comes from the first person of the other side and is empty when that
                    // side is empty.
                    MeetingPresentModel(
                        meeting.id, meeting.subject, SessionTimeContainer(start, end, showLocalTime), null, yours.map(::lite), others.map(::lite),
                        meeting.location?.let { SessionLocationContainer(location = it) }, minutes(start), endMinutes(start, end), start, end, colors,
                        MeetingInfo(meeting.location), company(others.firstOrNull()).orEmpty(), null, false,
                    )
                }
                is ScheduleSourceModel.RoundTable -> with(source.table) {
                    val start = seconds(date)
                    val end = seconds(endDate ?: date)
                    // Hall and sector are joined by " / "; either shows alone when the other is
                    // null, and the result is null when both are.
                    val place = listOfNotNull(hallTitle, sectorTitle).joinToString(" / ").ifEmpty { null }
                    // takeIf keeps the round table only when the user attends or moderates it.
                    RoundTablePresentModel(
                        id, title.orEmpty(), SessionTimeContainer(start, end, showLocalTime), colors.brand2, logo, place?.let { SessionLocationContainer(location = it) },
                        null, null, emptyList(), emptyList(), emptyList(), colors, minutes(start), endMinutes(start, end), start, end, moderator,
                    ).takeIf { attender || moderator }
                }
                is ScheduleSourceModel.Blocked -> with(source.blocked) {
                    val start = millis(start_time)
                    val end = millis(end_time ?: start_time)
                    // The creator's person shows only when that account is not excluded.
                    BlockedTimePresentModel(
                        id, subject, SessionTimeContainer(start, end, showLocalTime), description, source.creator?.takeIf { it.id !in excluded }?.let(::lite),
                        company(source.creator), colors, minutes(start), endMinutes(start, end), start, end,
                    )
                }
                is ScheduleSourceModel.SpeedNetworking -> source.rows.firstOrNull()?.let { first ->
                    val start = millis(first.start_time)
                    // The group's time is taken from its first row.
                    val end = millis(first.end_time ?: first.start_time)
                    // Rows of excluded users are dropped; when the first row has no id, the item's
                    // id is 0.
                    val meetings = source.rows.filter { it.user_id !in excluded }.mapNotNull { it.arbitrarySNSField }
                    SpeedNetworkingPresentModel(first.id ?: 0, first.theme, meetings, minutes(start), endMinutes(start, end), start, end)
                }
            }
        }
    }

    /** [items] in time order, each run of items with the same start under a header of that time; a speed-networking item shows its own time. */
    fun sortByStartAddHeaders(items: List<CalendarPresentModel>, colors: ColorsConfig?): List<CalendarPresentModel> {
        // Start minute of the previous item, so a run of equal starts gets a single header.
        var last: Int? = null
        // Sorted by start time, then by end time. Example: A 9:00–10:00, B 9:00–9:30 and C
        // 10:00–11:00 give header 9:00, B, A, header 10:00, C.
        return items.filterIsInstance<ScheduleItemInterface>().sortedWith(compareBy({ it.startTime }, { it.endTime })).flatMap { item ->
            val header = if (item is SpeedNetworkingPresentModel || item.start == last) null
            else HeaderPresentModel(colors, item.start, item.start, item.startTime, item.startTime)
            // Also set for speed networking, so an item that starts at the same time as a
            // speed-networking item just before it gets no header.
            last = item.start
            listOfNotNull(header, item as CalendarPresentModel)
        }
    }

    /**
     * The row to scroll to in the day's list (the [timedList], the [headerTimeList] under headers, then the
     * [headerSessionList]): the header of the first item that is not over yet, or the last row when all are.
     */
    fun calculatePendingScrollPosition(timedList: List<CalendarPresentModel>, headerTimeList: List<CalendarPresentModel>, headerSessionList: List<CalendarPresentModel>): Int? {
        // Only headerTimeList gets headers here, without colors; the other two lists are taken as
        // they are.
        val rows = timedList + sortByStartAddHeaders(headerTimeList, null) + headerSessionList
        if (rows.isEmpty()) return null
        // isAfter compares instants, so the device's zone does not change the result.
        val now = ZonedDateTime.now()
        val index = rows.indexOfFirst { it !is HeaderPresentModel && (it as? ScheduleItemInterface)?.endTime?.isAfter(now) == true }
        // When everything is over, the last row is returned.
        if (index < 0) return rows.lastIndex
        // Example at 10:15 with rows header 9:00, A ending 9:45, header 10:00, B ending 11:00: B
        // at index 3 is found, so the header before it, index 2, is returned.
        return if (index > 0 && rows[index - 1] is HeaderPresentModel) index - 1 else index
    }
}
