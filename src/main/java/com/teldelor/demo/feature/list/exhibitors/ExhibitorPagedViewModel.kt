/*
 * Fills the base class's main source from the repository's search, its top source from the
 * sponsored source, and its count from the current search. Recommended exhibitors are collected
 * for the model's whole life. Each change invalidates the source, so dataMapping runs again and
 * places them as one Internal row ahead of the first exhibitor. At start it looks up the exhibitor
 * of a notification's account and of a deep link off the main thread, and posts each once. Every
 * row gets the event's image and location settings before it is wrapped.
 */
package com.teldelor.demo.feature.list.exhibitors

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.insertSeparators
import androidx.paging.map
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.deeplinks.DeepLinkTarget
import com.teldelor.demo.feature.list.core.PagedAppConfig
import com.teldelor.demo.feature.list.core.PagedBaseViewModel
import com.teldelor.demo.feature.list.core.PagedPresentModel
import com.teldelor.demo.feature.list.core.PagerPresentViewType
import com.teldelor.demo.feature.list.core.SortGroup
import com.teldelor.demo.models.config.ColorsConfig
import com.teldelor.demo.models.livedata.SingleEventInfo
import com.teldelor.demo.tools.db.entity.helpers.paged.ExhibitorPagedDataModel
import com.teldelor.demo.tools.db.repository.DbRepository
import com.teldelor.demo.tools.db.repository.FilterRepository
import com.teldelor.demo.tools.db.repository.paged.ExhibitorPagedRepositoryImpl
import com.teldelor.demo.tools.db.repository.paged.FavouriteRepository
import com.teldelor.demo.tools.db.repository.paged.FavouriteRepositoryImpl
import com.teldelor.libraries.utils.extension.getLongOptional
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The exhibitors (or pavilions) of [pageType], searched by company, with the sponsors' exhibitors on
 * top and, for a signed-in user who is not searching, the recommended exhibitors as a strip at the
 * head of the list. The exhibitor of a notification's [notificationAccount] or of a [deepLink] is
 * looked up once and handed to the screen to open.
 */
class ExhibitorPagedViewModel(
    private val appDelegate: AppDelegate,
    private val pagedRepo: ExhibitorPagedRepositoryImpl,
    favouriteRepo: FavouriteRepository,
    val pageType: ExhibitorsPageType,
    notificationAccount: Long?,
    deepLink: DeepLinkTarget?,
) : PagedBaseViewModel<ExhibitorPagedDataModel, SortGroup.Exhibitors.ExhibitorsSortType>(appDelegate, favouriteRepo) {

    /**
     * The live main source, replaced once it is invalid or after the base class clears it.
     */
    private var source: PagingSource<Int, ExhibitorPagedDataModel>? = null
    /**
     * The last recommended list; it is compared so that equal emissions do not reload.
     */
    private var recommended: List<ExhibitorPagedDataModel> = emptyList()

    private val _personFromNotification = MutableLiveData<SingleEventInfo<ExhibitorPagedDataModel>?>()
    val personFromNotification: LiveData<SingleEventInfo<ExhibitorPagedDataModel>?> get() = _personFromNotification
    private val _showExhibitor = MutableLiveData<SingleEventInfo<Pair<ExhibitorPagedDataModel, DeepLinkTarget?>>>()
    val showExhibitor: LiveData<SingleEventInfo<Pair<ExhibitorPagedDataModel, DeepLinkTarget?>>> get() = _showExhibitor

    init {
        // Starts the count; countFlow reads only searchQuery and pagedRepo, which are both set by
        // now.
        onAfterInit()
        pagedRepo.recommended().onEach {
            // An emission equal to the held list does nothing, including an empty first one. Any
            // other list reloads the main list, so the strip is rebuilt.
            if (it != recommended) {
                recommended = it
                invalidateSource()
            }
        }.launchIn(viewModelScope)
        // Both lookups run in sequence in one coroutine, so the notification's row is posted
        // before the deep link is looked up. A lookup that finds nothing posts nothing.
        viewModelScope.launch {
            // The read runs on Dispatchers.IO, and the value is set back on viewModelScope's main
            // dispatcher, which setValue needs.
            notificationAccount?.let { withContext(Dispatchers.IO) { pagedRepo.exhibitorRow(it) } }
                ?.let { _personFromNotification.value = SingleEventInfo(it) }
            // The pair keeps the link, so the screen can open the exhibitor together with what the
            // link points at.
            deepLink?.let { link -> withContext(Dispatchers.IO) { pagedRepo.exhibitorOf(link) }?.let { _showExhibitor.value = SingleEventInfo(it to link) } }
        }
    }

    /**
     * A blank query such as spaces counts as no search, which gives the full list and count and
     * keeps the strip.
     */
    private val search: String? get() = searchQuery.value.takeIf { it.isNotBlank() }

    /**
     * The count follows the search alone; a blank query gives the full count.
     */
    override fun countFlow(config: PagedAppConfig): Flow<Int> = pagedRepo.countFlow(search)

    /**
     * Reuses the stored source until it is invalid, then makes and stores one for the current
     * search. This is how a new search reaches the list after invalidateSource.
     */
    override fun getPagingSource(): PagingSource<Int, ExhibitorPagedDataModel> =
        source?.takeUnless { it.invalid } ?: pagedRepo.exhibitorsSource(search).also { source = it }

    override fun setPagingSource(pagingSource: PagingSource<Int, ExhibitorPagedDataModel>?) {
        source = pagingSource
    }

    /**
     * Returns a new sponsored source on every call, because the Pager asks once per generation; it
     * ignores the search.
     */
    override fun getTopPagingSource(): PagingSource<Int, ExhibitorPagedDataModel> = pagedRepo.sponsoredSource()

    override fun topDataMapping(data: PagingData<ExhibitorPagedDataModel>): PagingData<PagedPresentModel> =
        data.map { content(prepare(it)) }

    override fun dataMapping(data: PagingData<ExhibitorPagedDataModel>): PagingData<PagedPresentModel> {
        // The strip needs a signed-in user and no search. It is read from recommended when mapping
        // runs, so a change shows only after the invalidation made in init.
        val strip = recommended.takeIf { search == null && appDelegate.user != null }.orEmpty().onEach(::prepare)
        // The separator before the first item gets null as before. The strip goes there only when
        // there is at least one exhibitor, so an empty result shows no strip.
        return data.map { content(prepare(it)) }.insertSeparators { before, after ->
            if (before == null && after != null && strip.isNotEmpty()) content(strip, PagerPresentViewType.Internal) else null
        }
    }

    /**
     * Reads the config's current value for every row made; when the config has no colours, a
     * default ColorsConfig is used.
     */
    private fun content(item: Any, type: PagerPresentViewType = PagerPresentViewType.Content): PagedPresentModel =
        appConfigFlow.value.let { PagedPresentModel.Content(item, it.enableConnection, it.colors ?: ColorsConfig(), type) }

    /** The event's image settings and whether it shows the exhibitors' location. */
    private fun prepare(item: ExhibitorPagedDataModel) = item.apply {
        // Changes the item in place and returns it, so the strip's shared items are updated too.
        imageBucket = appDelegate.config?.imageBucket
        showPlaceholder = appDelegate.config?.showImagePlaceholders == true
        // Location shows unless the settings explicitly hide it; a missing setting shows it.
        showLocation = appDelegate.commonSettings.hide?.exhibitorList?.location != true
    }

    /**
     * The cast holds only when asked for an ExhibitorPagedViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    class Factory(
        private val arguments: Bundle?,
        @Suppress("UNUSED_PARAMETER") dbRepository: DbRepository?,
        private val pagedRepo: ExhibitorPagedRepositoryImpl,
        @Suppress("UNUSED_PARAMETER") filterRepository: FilterRepository,
        private val favouriteRepo: FavouriteRepositoryImpl,
        private val pageType: ExhibitorsPageType,
    ) : ViewModelProvider.Factory {
        /**
         * Takes the notification account and deep link from the fragment's arguments; without
         * arguments both are null and no lookup runs.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ExhibitorPagedViewModel(
            AppDelegate.instance, pagedRepo, favouriteRepo, pageType,
            arguments?.getLongOptional(ExhibitorPagedFragment.ARG_NOTIFICATION_PERSON_ACCOUNT),
            arguments?.let { BundleCompat.getParcelable(it, ExhibitorPagedFragment.TAG_SHOW_EXHIBITOR_DEEPLINK, DeepLinkTarget::class.java) },
        ) as T
    }
}
