/*
 * Builds the rows of the selected day's schedule from the local database and keeps them current as
 * that data, the config, the excluded ids or the translations change. Two pipelines handle the
 * day's items: one for what the user chose and one for what the user is bound to. Each switches to
 * the newly selected day's queries, turns the raw items into rows and leads to optionalDataList or
 * requiredDataList. A third pipeline waits until both lists are present and joins them, chosen
 * rows first, into presentDiaryData, together with whether a user is logged in. selectDay is the
 * only place the day changes, and it clears both lists before switching.
 */
package com.teldelor.demo.feature.list.schedule

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.feature.list.schedule.content.presentmodel.CalendarPresentModel
import com.teldelor.demo.feature.list.schedule.content.presentmodel.EventPresentModel
import com.teldelor.demo.feature.list.schedule.content.presentmodel.SessionPresentModel
import com.teldelor.demo.feature.list.schedule.data.ScheduleSourceModel
import com.teldelor.demo.models.config.Config
import com.teldelor.demo.models.config.permissions.PermissionItem
import com.teldelor.demo.tools.db.AppDatabase
import com.teldelor.demo.tools.db.repository.FavouriteType
import com.teldelor.demo.tools.db.repository.paged.FavouriteRepository
import com.teldelor.demo.tools.db.repository.paged.FavouriteRepositoryImpl
import com.teldelor.demo.tools.translate.TranslateKeyEnum
import com.teldelor.demo.tools.translate.TranslateManager
import com.teldelor.libraries.utils.helpers.AppString
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

/**
 * My schedule, a day at a time: what the user chose (scheduled sessions and exhibitors' events, round
 * tables, speed networking) and what the user is bound to (own sessions as speaker or moderator,
 * confirmed meetings, blocked times), in time order under time headers.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class CalendarPagerViewModel(val appDelegate: AppDelegate, private val db: AppDatabase, private val favouriteRepository: FavouriteRepository) : ViewModel() {

    /** The rows to show; [scrollPosition] is the row to scroll to once, when known. */
    data class DataHelper(val data: List<CalendarPresentModel>, val isFullUpdate: Boolean, val scrollPosition: Int?)

    /**
     * Built anew on each config emission; with no config the placeholder is off and local time is
     * on.
     */
    data class AppConfig(val userPermissions: List<PermissionItem>, val imageBucket: String?, val showPlaceholder: Boolean, val showLocalTime: Boolean)

    /** Whether the list still has to scroll to the current time (once, for a logged-in user). */
    var pendingScrollTimeDiary: Boolean? = true
    /** Whether the next rows replace the list rather than update it (a new day). */
    var fullUpdateDiary: Boolean = true

    /**
     * Read on every access, so it follows login and logout; null when no user is set.
     */
    val userId: Long? get() = appDelegate.user?.accountId

    /**
     * Null until the selected day's chosen items are transformed; selectDay sets it back to null.
     */
    val optionalDataList = MutableStateFlow<List<CalendarPresentModel>?>(null)
    /**
     * Null until the selected day's bound items are transformed; selectDay sets it back to null.
     */
    val requiredDataList = MutableStateFlow<List<CalendarPresentModel>?>(null)
    /**
     * What the list observes; written from the third pipeline in init.
     */
    val _presentDiaryData = MutableStateFlow<DataHelper?>(null)
    val presentDiaryData: StateFlow<DataHelper?> = _presentDiaryData

    /** The event's days; today alone when the event gives none. */
    val days: List<LocalDate> = run {
        val zone = appDelegate.eventZoneId
        val event = appDelegate.event
        // Event start and end are epoch seconds turned into dates in the event's zone. Example: a
        // start on the 10th and an end on the 12th give the 10th, 11th and 12th; no end gives the
        // start day alone, and an end before the start gives today.
        val first = event?.start?.let { Instant.ofEpochSecond(it).atZone(zone).toLocalDate() }
        val last = event?.end?.let { Instant.ofEpochSecond(it).atZone(zone).toLocalDate() } ?: first
        if (first == null || last == null || last < first) listOf(LocalDate.now(zone))
        else generateSequence(first) { it.plusDays(1) }.takeWhile { it <= last }.toList()
    }
    /**
     * Opens on today when today is an event day, otherwise on the event's first day; days always
     * has at least one entry, so first() cannot fail.
     */
    private val _selectedDay = MutableStateFlow(LocalDate.now(appDelegate.eventZoneId).takeIf { it in days } ?: days.first())
    val selectedDay: StateFlow<LocalDate> = _selectedDay

    private val appConfig = appDelegate.configLiveData.map {
        AppConfig(Config.userPermissions, it?.imageBucket, it?.showImagePlaceholders ?: false, it?.showLocalTime ?: true)
    }
    /**
     * A cold flow: each of the two pipelines that combine it runs consumeExcludedIds with its own
     * collector.
     */
    private val excludedIds = flow { consumeExcludedIds(this) }
    private val translates = TranslateManager.getInstance().translates

    init {
        // flatMapLatest drops the old day's queries when the day changes, and transformLatest
        // cancels a transformation still running when newer arguments arrive, so only the latest
        // day and config go on to updateOptionalData.
        combine(_selectedDay.flatMapLatest(::optionalSources), appConfig, excludedIds, translates) { items, config, ids, translate -> Args(items, config, ids, translate) }
            .transformLatest { loadPresentList(this@CalendarPagerViewModel, this, it.items, it.config, it.ids, appDelegate.config?.colors, it.translate) }
            .onEach { updateOptionalData(this, it) }
            .launchIn(viewModelScope)
        // Works like the chosen items' pipeline, but for the user's own sessions, meetings and
        // blocked times, through transformPresentList.
        combine(_selectedDay.flatMapLatest(::requiredSources), appConfig, excludedIds, translates) { items, config, ids, translate -> Args(items, config, ids, translate) }
            .transformLatest { transformPresentList(this@CalendarPagerViewModel, this, it.items, it.config, it.ids, appDelegate.config?.colors, it.translate) }
            .onEach { updateRequiredData(this, it) }
            .launchIn(viewModelScope)
        // filterNotNull keeps the nulls set by selectDay out of the combination; the chosen rows
        // come before the bound ones, and user != null tells whether a user is logged in.
        combine(optionalDataList.filterNotNull(), requiredDataList.filterNotNull(), appDelegate.userFlow) { optional, required, user ->
            combineDataHelper(this, emptyList(), optional + required, emptyList(), user != null)
        }.onEach { updatePresentDiaryData(this, it) }.launchIn(viewModelScope)
    }

    /**
     * Holds one combined emission, so the transform step reads its parts by name.
     */
    private class Args(val items: List<ScheduleSourceModel>, val config: AppConfig, val ids: List<Long>?, val translate: Map<TranslateKeyEnum, AppString?>)

    /**
     * Uses the colors of the config current at the time of the call.
     */
    fun sortByStartAddHeaders(headerList: List<CalendarPresentModel>): List<CalendarPresentModel> =
        CalendarTransformationHelper.sortByStartAddHeaders(headerList, appDelegate.config?.colors)

    /** Shows [day]: the list is replaced and scrolls to the current time again. */
    fun selectDay(day: LocalDate) {
        /**
         * A StateFlow does not emit a value equal to its current one, so clearing the lists for
         * the same day would leave them null with no new query to refill them.
         */
        if (day == _selectedDay.value) return
        /**
         * Cleared first so the lists hold nothing of the old day until the new day's rows are
         * written.
         */
        optionalDataList.value = null
        requiredDataList.value = null
        /**
         * Set before the day changes, so both flags are in place when the new day's rows arrive.
         */
        fullUpdateDiary = true
        pendingScrollTimeDiary = true
        _selectedDay.value = day
    }

    /** Takes the session or exhibitor's event of the row at [position] out of the schedule, or puts it back. */
    fun changeSchedule(position: Int) = when (val item = presentDiaryData.value?.data?.getOrNull(position)) {
        is SessionPresentModel -> favouriteRepository.changeFavourite(FavouriteType.Session, item.id)
        is EventPresentModel -> favouriteRepository.changeFavourite(FavouriteType.ExhibitorEvent, item.id)
        else -> Unit
    }

    /** The day's bounds in seconds (the programme's tables) and milliseconds (the user's own). */
    private fun bounds(day: LocalDate) = day.atStartOfDay(appDelegate.eventZoneId).toEpochSecond().let { it to it + 24 * 3600 }

    /**
     * The day's chosen items: sessions, round tables and speed-networking rows, with each
     * session's exhibitor account looked up. Speed-networking rows that share an id become one
     * item. A new emission of any of the three queries replaces the account lookup, so each set of
     * rows is paired with its own exhibitors' accounts.
     */
    private fun optionalSources(day: LocalDate): Flow<List<ScheduleSourceModel>> {
        // bounds gives seconds, and the speed-networking query takes milliseconds, so both ends
        // are multiplied by 1000. Round tables and speed networking get an upper bound one below
        // the next day's start.
        val (from, to) = bounds(day)
        val user = userId ?: -1
        return combine(
            db.sessionDAO().sessionsOptionalForSchedule(from, to, user), db.rtSessionDAO().roundTableList(user, from, to - 1),
            db.userSNSDAO().getFor(from * 1000, to * 1000 - 1),
        ) { sessions, tables, sns -> Triple(sessions, tables, sns) }.flatMapLatest { (sessions, tables, sns) ->
            accounts(sessions.mapNotNull { it.exhibitor_id }).map { accounts ->
                sessions.map { ScheduleSourceModel.Session(it, false, it.exhibitor_id?.let(accounts::get)) } + tables.map { ScheduleSourceModel.RoundTable(it) } +
                    sns.groupBy { it.id }.values.map { ScheduleSourceModel.SpeedNetworking(it) }
            }
        }
    }

    /**
     * The day's bound items: the user's own sessions, marked as speaker or moderator, plus
     * meetings and blocked times. The accounts of exhibitors, meeting hosts and guests, and
     * blocked-time creators are looked up in one query.
     */
    private fun requiredSources(day: LocalDate): Flow<List<ScheduleSourceModel>> {
        val (from, to) = bounds(day)
        return combine(
            db.sessionDAO().sessionsRequiredForSchedule(from, to, userId ?: -1), db.userMeetingDAO().favoriteMeetingsForDay(from * 1000, to * 1000),
            db.userBlockedTimeDAO().getFor(from * 1000, to * 1000),
        ) { sessions, meetings, blocked -> Triple(sessions, meetings, blocked) }.flatMapLatest { (sessions, meetings, blocked) ->
            val ids = sessions.mapNotNull { it.exhibitor_id } + meetings.flatMap { m -> (m.hosts.map { it.account } + m.guests.map { it.account }) } + blocked.mapNotNull { it.creator }
            // A meeting keeps only the people whose accounts were found; an exhibitor or creator
            // that was not found gives null.
            accounts(ids).map { accounts ->
                sessions.map { ScheduleSourceModel.Session(it, true, it.exhibitor_id?.let(accounts::get)) } +
                    meetings.map { m -> ScheduleSourceModel.Meeting(m, (m.hosts.map { it.account } + m.guests.map { it.account }).mapNotNull(accounts::get)) } +
                    blocked.map { ScheduleSourceModel.Blocked(it, it.creator?.let(accounts::get)) }
            }
        }
    }

    /**
     * Each id is asked for once; if the query returns an id twice, associateBy keeps the last row.
     */
    private fun accounts(ids: List<Long>) = db.accountDAO().getAccounts(ids.distinct()).map { list -> list.associateBy { it.id } }

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = AppDelegate.instance.let {
            // Builds this view model whatever class is asked for, hence the unchecked cast. It is
            // wired to the app's database and to a favourite repository over the app's update
            // repository.
            CalendarPagerViewModel(it, it.dbRoom, FavouriteRepositoryImpl(it.updateRepository)) as T
        }
    }
}
