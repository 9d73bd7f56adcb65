/*
 * Feeds `PagedBaseViewModel` with a person list: a count flow, a cached paging source, a source
 * for the top list and a mapping of each person to a row. The search query is trimmed, and an
 * empty query becomes null, which is passed on in place of a search term. A session id taken from
 * the arguments is passed to every query. Construction may start a one-time account lookup and
 * ends with `onAfterInit`.
 */
package com.teldelor.demo.feature.list.persons.core

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.map
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.feature.list.core.PagedAppConfig
import com.teldelor.demo.feature.list.core.PagedBaseViewModel
import com.teldelor.demo.feature.list.core.PagedPresentModel
import com.teldelor.demo.feature.list.core.SortGroup
import com.teldelor.demo.feature.list.persons.SpeakerPagedFragment
import com.teldelor.demo.models.config.ColorsConfig
import com.teldelor.demo.models.livedata.SingleEventInfo
import com.teldelor.demo.tools.db.entity.common.AccountEntity
import com.teldelor.demo.tools.db.entity.helpers.paged.PersonPagedModel
import com.teldelor.demo.tools.db.repository.DbRepository
import com.teldelor.demo.tools.db.repository.FilterRepository
import com.teldelor.demo.tools.db.repository.paged.FavouriteRepository
import com.teldelor.demo.tools.db.repository.paged.PersonPagedRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The speakers and moderators of the event, or of the session in the arguments, searched by name;
 * the top list holds those recommended to the user. When the arguments name a speaker, that
 * speaker's account is handed once to [personAccount] so that the screen opens the profile.
 */
class PersonPagedViewModel(
    arguments: Bundle?,
    @Suppress("UNUSED_PARAMETER") personType: PersonType,
    dbRepository: DbRepository?,
    private val pagedRepo: PersonPagedRepositoryImpl,
    @Suppress("UNUSED_PARAMETER") filterRepository: FilterRepository,
    favouriteRepository: FavouriteRepository,
) : PagedBaseViewModel<PersonPagedModel, SortGroup.Participants.ParticipantsSortType>(AppDelegate.instance, favouriteRepository) {

    /**
     * `create` ignores `modelClass` and casts, so this factory can only answer a request for
     * `PersonPagedViewModel`.
     */
    class Factory(
        private val arguments: Bundle?,
        private val personType: PersonType,
        private val dbRepository: DbRepository?,
        private val pagedRepo: PersonPagedRepositoryImpl,
        private val filterRepository: FilterRepository,
        private val favouriteRepository: FavouriteRepository,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            PersonPagedViewModel(arguments, personType, dbRepository, pagedRepo, filterRepository, favouriteRepository) as T
    }

    /**
     * Read only when the argument is a `Long`; a missing key or a value of another type gives
     * null, which is what the queries then receive.
     */
    @Suppress("DEPRECATION")
    private val session = arguments?.get(SpeakerPagedFragment.KEY_SESSION) as? Long
    /**
     * Cached between calls to `getPagingSource`; the base class can also replace it through
     * `setPagingSource`.
     */
    private var pagingSource: PagingSource<Int, PersonPagedModel>? = null

    /**
     * Filled with `postValue` from the IO coroutine, because `setValue` may only be called on the
     * main thread.
     */
    private val _personAccount = MutableLiveData<SingleEventInfo<AccountEntity>>()
    val personAccount: LiveData<SingleEventInfo<AccountEntity>> get() = _personAccount

    init {
        // The lookup runs on IO; when there is no repository or no account for that id, nothing is
        // posted.
        @Suppress("DEPRECATION")
        (arguments?.get(SpeakerPagedFragment.KEY_FROM_SPEAKER) as? Long)?.let { id ->
            viewModelScope.launch(Dispatchers.IO) { dbRepository?.account(id)?.let { _personAccount.postValue(SingleEventInfo(it)) } }
        }
        // Runs last, so every property declared above, such as `session`, is already set.
        onAfterInit()
    }

    /**
     * For example, `"  anna "` becomes `"anna"`, and `"   "` becomes null.
     */
    private val query get() = searchQuery.value.trim().takeIf { it.isNotEmpty() }

    /**
     * Uses the same GDPR flag, query and session as `getPagingSource`, so the count matches the
     * main list.
     */
    override fun countFlow(config: PagedAppConfig): Flow<Int> = pagedRepo.countFlow(isEnableGDPR(), query, session = session)

    override fun dataMapping(data: PagingData<PersonPagedModel>): PagingData<PagedPresentModel> {
        val app = AppDelegate.instance
        val config = appConfigFlow.value
        // Missing configured colours fall back to defaults.
        val colors = config.colors ?: ColorsConfig()
        // With GDPR on, a signed-in person connects only after giving consent.
        val isGdprOk = !isEnableGDPR() || app.user?.account?.isPerson != true || app.user?.account?.account?.gdpr == true
        // Connecting needs the feature enabled in config, a signed-in user and the GDPR check
        // above.
        val enableConnection = config.enableConnection && app.user != null && isGdprOk
        return data.map {
            // Mutates each model in place, filling its image bucket and placeholder flag from the
            // app config.
            it.imageBucket = app.config?.imageBucket
            it.showPlaceholder = app.config?.showImagePlaceholders ?: false
            // The connect flag is off for the signed-in user's own row; with connections enabled
            // and `userId` 7, person 7 gets false and person 8 gets true.
            PagedPresentModel.Content(it, enableConnection && userId != it.id, colors)
        }
    }

    override fun getPagingSource(): PagingSource<Int, PersonPagedModel>? {
        // `?.invalid != false` creates a new source when none is cached (null != false) or the
        // cached one is invalid, and reuses a valid one.
        if (pagingSource?.invalid != false) pagingSource = pagedRepo.personsSource(isEnableGDPR(), query, session = session)
        return pagingSource
    }

    override fun setPagingSource(pagingSource: PagingSource<Int, PersonPagedModel>?) {
        this.pagingSource = pagingSource
    }

    /**
     * The top list ignores the search query and returns a new source on every call.
     */
    override fun getTopPagingSource(): PagingSource<Int, PersonPagedModel> =
        pagedRepo.personsSource(isEnableGDPR(), session = session, recommended = true)
}
