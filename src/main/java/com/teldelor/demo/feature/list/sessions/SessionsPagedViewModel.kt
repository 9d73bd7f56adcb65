/*
 * Feeds the sessions list. The DAO's paged query and count both take kind and a LIKE pattern built
 * from the search text, and dataMapping turns each database row into a SessionListItem through
 * toItem. The action methods write the user's schedule and basket, or look up a sponsor's
 * exhibitor. One PagingSource is cached and reused until Paging invalidates it, while the
 * recommended list always gets a fresh source that ignores the search.
 */
package com.teldelor.demo.feature.list.sessions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.map
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.feature.list.core.FavoriteState
import com.teldelor.demo.feature.list.core.PagedAppConfig
import com.teldelor.demo.feature.list.core.PagedBaseViewModel
import com.teldelor.demo.feature.list.core.PagedPresentModel
import com.teldelor.demo.feature.list.sessions.model.ExhibitorEventPayload
import com.teldelor.demo.feature.list.sessions.model.SessionListItem
import com.teldelor.demo.feature.list.sessions.model.SessionPayload
import com.teldelor.demo.feature.list.sessions.model.SponsorLiteDbModel
import com.teldelor.demo.feature.list.sessions.model.TrackConfig
import com.teldelor.demo.feature.list.sessions.model.isEnableToShowExhibitor
import com.teldelor.demo.models.config.Config
import com.teldelor.demo.feature.profile.session.SessionPresentType
import com.teldelor.demo.models.config.ColorsConfig
import com.teldelor.demo.models.session.SessionLocationContainer
import com.teldelor.demo.models.session.SessionTimeContainer
import com.teldelor.demo.session.viewmodel.ScheduleActionState
import com.teldelor.demo.tools.db.AppDatabase
import com.teldelor.demo.tools.db.entity.helpers.SessionListDbModel
import com.teldelor.demo.tools.db.entity.user.UserSessionBasketEntity
import com.teldelor.demo.tools.db.repository.FavouriteType
import com.teldelor.demo.tools.db.repository.paged.FavouriteRepository
import com.teldelor.demo.tools.managers.RecommendationGroupType
import java.time.Instant
import java.time.ZonedDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The sessions list of [listType]: the programme's sessions, the exhibitors' events, or both, with
 * the user's schedule, basket and bookings.
 */
class SessionsPagedViewModel(
    private val appDelegate: AppDelegate,
    private val favouriteRepository: FavouriteRepository,
    private val db: AppDatabase,
    val listType: SessionListPresentType,
) : PagedBaseViewModel<SessionListDbModel, Unit>(appDelegate, favouriteRepository) {

    private var source: PagingSource<Int, SessionListDbModel>? = null
    private val kind = when (listType) {
        SessionListPresentType.SessionOnly -> 0
        SessionListPresentType.OnDemandOnly -> 1
        SessionListPresentType.Both -> -1
    }

    /**
     * This block runs after the initialisers above, so kind and source already hold their values.
     * If it were moved above them, anything onAfterInit read from kind would still be 0.
     */
    init {
        onAfterInit()
    }

    /**
     * Built on each read, so it follows the current search; e.g. "ai" becomes "%ai%", which
     * matches any text containing ai.
     */
    private val query get() = "%${searchQuery.value}%"

    /**
     * Uses the same kind and pattern as sessionsPaged, so the counter matches the rows that the
     * search shows.
     */
    override fun countFlow(config: PagedAppConfig): Flow<Int> = db.sessionDAO().sessionsCount(kind, query)

    /**
     * A source serves one generation of data. Once Paging invalidates it, the next call builds a
     * new one from the DAO and caches that one.
     */
    override fun getPagingSource(): PagingSource<Int, SessionListDbModel>? =
        source?.takeUnless { it.invalid } ?: db.sessionDAO().sessionsPaged(kind, query).also { source = it }

    override fun setPagingSource(pagingSource: PagingSource<Int, SessionListDbModel>?) {
        source = pagingSource
    }

    /** The sessions recommended to the user, whatever the search. */
    override fun getTopPagingSource(): PagingSource<Int, SessionListDbModel> =
        db.sessionDAO().sessionsPaged(kind, "%", RecommendationGroupType.Session)

    override fun dataMapping(data: PagingData<SessionListDbModel>): PagingData<PagedPresentModel> {
        val colors = appConfigFlow.value.colors ?: ColorsConfig()
        return data.map { PagedPresentModel.Content(toItem(it), false, colors) }
    }

    /** Adds the session to the user's schedule, or takes it out. */
    fun changeSchedule(item: SessionListItem) = favouriteRepository.changeFavourite(
        if (item.presentType == SessionPresentType.ExhibitorEvent) FavouriteType.ExhibitorEvent else FavouriteType.Session, item.id
    )

    /** Puts the session in the user's basket. */
    fun addToBasket(item: SessionListItem) {
        // Runs the insert off the main thread in viewModelScope, so it is cancelled if the view
        // model is cleared first.
        viewModelScope.launch(Dispatchers.IO) { db.userSessionBasketDAO().insert(UserSessionBasketEntity(sessionId = item.id)) }
    }

    /** Hands [open] the exhibitor account of [sponsor], when it has one. */
    fun sponsorExhibitor(sponsor: SponsorLiteDbModel, open: (Long) -> Unit) {
        // The lookup runs on IO and open runs back on the main dispatcher; a sponsor with no
        // exhibitor account gives null, and then open is never called.
        viewModelScope.launch { withContext(Dispatchers.IO) { db.sponsorDAO().exhibitorOf(sponsor.id) }?.let(open) }
    }

    /**
     * Builds one row item. It first sets each account's and sponsor's image bucket and placeholder
     * flag on the models themselves, not on copies, so the lists in the payload carry them.
     */
    private fun toItem(model: SessionListDbModel): SessionListItem {
        val config = appDelegate.config
        val session = model.session
        val bucket = config?.imageBucket.orEmpty()
        val placeholders = config?.showImagePlaceholders ?: false
        (model.speakers + model.moderators + model.contacts + listOfNotNull(model.exhibitor)).forEach {
            it.imageBucket = bucket
            it.showPlaceholder = placeholders
        }
        model.sponsors.forEach { it.imageBucket = bucket; it.showPlaceholder = placeholders }
        // No date means no time container. A missing end falls back to the start, e.g. date 1000
        // with no endDate gives start and end both at second 1000.
        val time = session.date?.let { start ->
            SessionTimeContainer(zoned(start), zoned(session.endDate ?: start), config?.showLocalTime ?: false)
        }
        // Checked in order: with no user the button hides whatever else holds, then bought beats
        // basket and basket beats scheduled; e.g. a bought favourite shows Bought.
        val state = when {
            appDelegate.user == null -> ScheduleActionState.Hide
            model.bought -> ScheduleActionState.Bought
            model.basket -> ScheduleActionState.InTheBasket
            model.favorite -> ScheduleActionState.Scheduled
            else -> ScheduleActionState.Schedule
        }
        val now = ZonedDateTime.now()
        // Joining needs a bought session whose time strictly contains now; it is false at the
        // exact start or end, and with no time.
        val join = time != null && model.bought && now > time.start && now < time.end
        val favorite = FavoriteState(model.favorite, model.progress)
        val track = model.type?.title?.let { TrackConfig(true, it) }
        // Only an explicit true makes an exhibitor event; null counts as a programme session.
        val isEvent = session.exhibitor_event == true
        val location = model.hall?.title?.let { SessionLocationContainer(location = it) }
        // An event shows its track only when config says disableTracks is false; a missing config
        // or flag hides it.
        val payload = if (isEvent) ExhibitorEventPayload(
            state, null, favorite, model.speakers, model.moderators, model.sponsors, time, session.title, session.info,
            track?.copy(trackVisibility = config?.exEventsConfig?.disableTracks?.not() ?: false), null, model.type?.title, location, null, null,
            model.exhibitor?.let {
                val show = isEnableToShowExhibitor(it, Config.userPermissions, appDelegate.scannedListManager?.scannedAccountIdListStateFlow?.value)
                ExhibitorEventPayload.ExhibitorContainer(it.toFullTitleLong() ?: "", null, it, false, show)
            },
            model.contacts, model.tags, join,
        ) else SessionPayload(
            scheduleState = state, favoriteState = favorite, speakers = model.speakers, moderators = model.moderators,
            sponsors = model.sponsors, timeContainer = time, title = session.title, description = session.info,
            trackConfig = track, typeText = model.type?.title, location = location, tags = model.tags, joinButtonVisibility = join,
        )
        // The present type chosen here later picks the favourite type in changeSchedule and the
        // profile kind that the fragment opens.
        return SessionListItem(session.id, if (isEvent) SessionPresentType.ExhibitorEvent else SessionPresentType.Session, payload, session.exhibitor_id)
    }

    /**
     * Takes epoch seconds, not milliseconds, and places them in the event's zone rather than the
     * device's.
     */
    private fun zoned(seconds: Long) = ZonedDateTime.ofInstant(Instant.ofEpochSecond(seconds), appDelegate.eventZoneId)

    /**
     * Ignores modelClass and always builds a SessionsPagedViewModel from the app instance, so it
     * serves only that view model.
     */
    class Factory(private val listType: SessionListPresentType, private val favouriteRepository: FavouriteRepository) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            SessionsPagedViewModel(AppDelegate.instance, favouriteRepository, AppDelegate.instance.dbRoom, listType) as T
    }
}
