/*
 * Turns a subclass's paging source into cached PagingData flows and keeps a live count of results.
 * Both flows are built lazily by pager, which asks getPagingSource or getTopPagingSource for each
 * new generation and falls back to an empty source. search and invalidateSource cause reloads:
 * they clear the subclass's stored source and invalidate it, so the next request makes a fresh
 * one. After onAfterInit, the count is recomputed whenever the config or the query changes.
 */
package com.teldelor.demo.feature.list.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.models.config.Config
import com.teldelor.demo.tools.analytics.socket.types.ObjectType
import com.teldelor.demo.tools.db.entity.helpers.paged.FavouriteAnalyticInterface
import com.teldelor.demo.tools.db.repository.FavouriteType
import com.teldelor.demo.tools.db.repository.paged.FavouriteRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

/**
 * The view model of a paged list of [T]: the rows page by page from [getPagingSource], the count
 * of the search's results, the search, list/grid and favourites. Subclasses call [onAfterInit] at
 * the end of their init, once their own fields are set.
 */
abstract class PagedBaseViewModel<T : Any, S>(
    private val appDelegate: AppDelegate,
    private val favouriteRepository: FavouriteRepository,
) : ViewModel() {

    /**
     * Eager, and seeded with the current config, so value can be read at once, even before any
     * update arrives.
     */
    val appConfigFlow: StateFlow<PagedAppConfig> = appDelegate.configLiveData.map(::pagedConfig)
        .stateIn(viewModelScope, SharingStarted.Eagerly, pagedConfig(appDelegate.config))

    /**
     * Read on each access, so it follows sign-in and sign-out; it is null when nobody is signed
     * in.
     */
    val userId: Long? get() = appDelegate.user?.accountId

    /** The text the list is searched for; subclasses' sources and counts read it. */
    val searchQuery = MutableStateFlow("")

    /**
     * The fragment reads this when it builds its layout, so the choice outlives the view.
     */
    var presentType: ListPresentType = ListPresentType.List

    /**
     * Only onAfterInit's collector writes this.
     */
    private val _count = MutableStateFlow<Int?>(null)
    /** The number of the search's results; null until it is counted. */
    val count: StateFlow<Int?> get() = _count

    /**
     * Lazy, so subclass fields are set before the first source is asked for. cachedIn keeps loaded
     * pages in viewModelScope, and a new collector, such as after a list/grid switch, gets them
     * again.
     */
    val pagingData: Flow<PagingData<PagedPresentModel>> by lazy { pager(::dataMapping) { getPagingSource() } }

    /** The top list's rows, when [getTopPagingSource] gives one. */
    val topPagingData: Flow<PagingData<PagedPresentModel>> by lazy { pager(::topDataMapping) { getTopPagingSource() } }

    /**
     * Called again for each config or query change, and only the latest flow's values reach count.
     */
    abstract fun countFlow(config: PagedAppConfig): Flow<Int>
    abstract fun dataMapping(data: PagingData<T>): PagingData<PagedPresentModel>
    /**
     * The Pager calls this for every new generation, and invalidateSource calls it to reach the
     * current source.
     */
    abstract fun getPagingSource(): PagingSource<Int, T>?
    abstract fun setPagingSource(pagingSource: PagingSource<Int, T>?)

    /** The top list's rows; as the list's by default. */
    open fun topDataMapping(data: PagingData<T>): PagingData<PagedPresentModel> = dataMapping(data)

    /** A new source of the top list on each call; none by default. */
    open fun getTopPagingSource(): PagingSource<Int, T>? = null

    /**
     * False when no config is loaded.
     */
    fun isEnableGDPR(): Boolean = appDelegate.config?.isEnableGDPR == true

    /** Drops the current source, so that the list loads again from a new one. */
    fun invalidateSource() {
        // The source is cleared before it is invalidated, because the invalidation makes the Pager
        // ask again and it must not get the same dead source back. If null is returned, nothing
        // happens.
        getPagingSource()?.also { setPagingSource(null) }?.invalidate()
    }

    fun search(query: String) {
        // Repeating the same text does nothing, so no reload happens.
        if (searchQuery.value == query) return
        searchQuery.value = query
        invalidateSource()
    }

    /**
     * Meant to be called once; each extra call launches another collector writing the same count.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun onAfterInit() {
        // The query's value is dropped, because it only retriggers countFlow, which reads the
        // query itself. flatMapLatest cancels the previous count, so a slow count for an old query
        // never overwrites a newer one.
        combine(appConfigFlow, searchQuery) { config, _ -> config }
            .flatMapLatest { countFlow(it) }
            .onEach { _count.value = it }
            .launchIn(viewModelScope)
    }

    /** Toggles the favourite of [item]; the store shows it in progress until the server answers. */
    open fun changeFavourite(item: T) {
        // Items without favourite info are ignored.
        val favourite = item as? FavouriteAnalyticInterface ?: return
        // The when must cover every ObjectType, so a new type will not compile until it is mapped.
        // Meetings have no favourite and return without a change.
        val type = when (favourite.analyticActionInfo.type) {
            ObjectType.Person, ObjectType.Exhibitor -> FavouriteType.Account
            ObjectType.Product -> FavouriteType.Product
            ObjectType.ExEvent -> FavouriteType.ExhibitorEvent
            ObjectType.ContentMedia -> FavouriteType.Media
            ObjectType.Meeting -> return
        }
        favouriteRepository.changeFavourite(type, favourite.idFavorite)
    }

    /**
     * A null source becomes EmptySource, so the list shows nothing instead of failing. With
     * PAGE_SIZE 20, PagingConfig's default first load is three pages, 60 rows.
     */
    private fun pager(mapping: (PagingData<T>) -> PagingData<PagedPresentModel>, source: () -> PagingSource<Int, T>?) =
        Pager(PagingConfig(PAGE_SIZE)) { source() ?: EmptySource() }.flow.map { mapping(it) }.cachedIn(viewModelScope)

    private class EmptySource<T : Any> : PagingSource<Int, T>() {
        // One page with no items and no keys on either side, so loading stops at once.
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> = LoadResult.Page(emptyList(), null, null)
        // A null refresh key makes a reload start from the first page.
        override fun getRefreshKey(state: PagingState<Int, T>): Int? = null
    }

    private companion object {
        const val PAGE_SIZE = 20
        /**
         * A missing config gives no colours and turns connections off.
         */
        fun pagedConfig(config: Config?) = PagedAppConfig(config?.colors, config?.isEnableConnection == true)
    }
}
