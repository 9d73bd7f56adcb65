/*
 * A minimal list built on the paged base classes: exhibitor-typed test items, a favourites
 * repository that only records calls, a view model serving the items filtered by the search query,
 * and a fragment with a bare row adapter. The fragment's factory builds the view model with three
 * fixed items and the fragment's own `TestFavourites`, so star clicks in the rows end up in
 * `favourites.changed`. Each count or fresh paging source filters the items against the current
 * query. Row clicks are recorded in `opened` before the banner image rotates.
 */
package com.teldelor.demo.feature.list.core

import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.map
import com.teldelor.demo.R
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.models.config.ColorsConfig
import com.teldelor.demo.tools.analytics.models.TimingAnalyticDestination
import com.teldelor.demo.tools.analytics.socket.types.ObjectType
import com.teldelor.demo.tools.db.entity.helpers.paged.AnalyticActionInfo
import com.teldelor.demo.tools.db.entity.helpers.paged.AnalyticActionInfoInterface
import com.teldelor.demo.tools.db.entity.helpers.paged.FavouriteAnalyticInterface
import com.teldelor.demo.tools.db.pojo.SponsorshipPojo
import com.teldelor.demo.tools.db.repository.FavouriteType
import com.teldelor.demo.tools.db.repository.paged.FavouriteRepository
import com.teldelor.demo.ui.widget.StarProgressGroup
import kotlinx.coroutines.flow.flowOf
import android.widget.LinearLayout

/** A minimal list on the paged base, as the list screens build theirs: exhibitors by title. */
data class TestItem(val id: Long, val title: String) : FavouriteAnalyticInterface {
    /**
     * Every item is tagged as an `Exhibitor` object with its own id, and `idFavorite` reuses that
     * id, so a favourite change for item 2 is recorded as id 2.
     */
    override val analyticActionInfo = AnalyticActionInfo(ObjectType.Exhibitor, id)
    override val idFavorite = id
}

class TestFavourites : FavouriteRepository {
    /**
     * Calls are appended in order and duplicates are kept; `list` and `callback` are ignored, so
     * the callback is never invoked.
     */
    val changed = mutableListOf<Pair<FavouriteType, Long>>()
    override fun changeFavourite(type: FavouriteType, id: Long, list: List<Long>?, callback: ((Boolean) -> Unit)?) { changed += type to id }
}

class TestListViewModel(private val items: List<TestItem>, favourites: FavouriteRepository) :
    PagedBaseViewModel<TestItem, SortGroup.Exhibitors.ExhibitorsSortType>(AppDelegate.instance, favourites) {
    private var source: PagingSource<Int, TestItem>? = null

    /**
     * Runs after `items` and `source` are set, because property initialisers and init blocks run
     * in declaration order; `source` is still null at this point.
     */
    init { onAfterInit() }

    /**
     * The match is a case-insensitive substring test, so "ph" keeps only Alpha and "A" keeps all
     * three; an empty query keeps every item.
     */
    private fun found() = items.filter { it.title.contains(searchQuery.value, ignoreCase = true) }
    /**
     * A one-value flow holding the size of the filter at the moment of the call, so it does not
     * follow later query changes by itself.
     */
    override fun countFlow(config: PagedAppConfig) = flowOf(found().size)
    /**
     * Each item becomes a `Content` model with `false` and default colours; the cast widens the
     * element type so the mapped `PagingData` has the type the base expects.
     */
    override fun dataMapping(data: PagingData<TestItem>) = data.map { PagedPresentModel.Content(it, false, ColorsConfig()) as PagedPresentModel }
    /**
     * The cached source is reused until it is invalidated, and only then is a new one built from
     * the current query. A new query therefore reaches the list only once the old source has been
     * invalidated.
     */
    override fun getPagingSource(): PagingSource<Int, TestItem> = source?.takeUnless { it.invalid } ?: ListSource(found()).also { source = it }
    /**
     * Lets the base replace or clear (null) the cached source that `getPagingSource` hands out.
     */
    override fun setPagingSource(pagingSource: PagingSource<Int, TestItem>?) { source = pagingSource }
    /**
     * The top list is always the first item regardless of the query; with no items it is an empty
     * page.
     */
    override fun getTopPagingSource(): PagingSource<Int, TestItem> = ListSource(items.take(1))

    private class ListSource(val list: List<TestItem>) : PagingSource<Int, TestItem>() {
        // The whole list comes back as a single page, and the null previous and next keys mean no
        // further loads are requested.
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TestItem> = LoadResult.Page(list, null, null)
        // A null refresh key makes a refresh start again from the initial key rather than from a
        // remembered position.
        override fun getRefreshKey(state: PagingState<Int, TestItem>): Int? = null
    }
}

class TestListFragment : PagedExtendedFragment<TestItem, TestItem, SortGroup.Exhibitors.ExhibitorsSortType>() {
    /**
     * Created with the fragment and handed to the view model by the factory, so tests can read
     * `changed` after star clicks.
     */
    val favourites = TestFavourites()
    /**
     * Ids passed to `onItemDetail`, in click order.
     */
    val opened = mutableListOf<Long>()
    /**
     * The factory ignores `modelClass` and always builds a `TestListViewModel`, hence the
     * unchecked cast; `viewModels` creates it lazily on first access.
     */
    override val viewModel by viewModels<TestListViewModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) =
                TestListViewModel(listOf(TestItem(1, "Alpha"), TestItem(2, "Beta"), TestItem(3, "Gamma")), favourites) as T
        }
    }
    override val emptyTitle = R.string.menu_exhibitors
    override val emptyText = R.string.menu_pavilions
    override val emptyImg = android.R.drawable.ic_menu_search
    override val searchQueryHint = "Search"
    override val bannerListType = SponsorshipPojo.ListType.Exhibitors
    override val topListTitle = "Top"
    override val counterFormat = R.plurals.exhibitors_counter
    override val viewTypeBtnVisibility = true
    override val timingAnalyticName = TimingAnalyticDestination.ExhibitorList

    /**
     * The id is recorded before the banner rotates.
     */
    override fun onItemDetail(id: Long, item: AnalyticActionInfoInterface) {
        opened += id
        rotateBannerImage()
    }

    /**
     * Clicks on positions that hold no `TestItem` (no `Content` model) do nothing.
     */
    override fun createAdapter(): PagedListAdapter = Adapter { (it as? TestItem)?.let { item -> onItemDetail(item.id, item) } }
    /**
     * Clicks in the top list are ignored.
     */
    override fun createTopListAdapter(): PagedListAdapter = Adapter {}

    private inner class Adapter(val onItem: (Any?) -> Unit) : PagedListAdapter(::glideRequest) {
        /**
         * Null for positions that are empty or hold a model other than `Content`.
         */
        private fun item(position: Int) = (getItem(position) as? PagedPresentModel.Content)?.item
        override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): BindableViewHolder {
            val row = LinearLayout(parent.context)
            val text = TextView(parent.context).also(row::addView)
            val star = StarProgressGroup(parent.context).also(row::addView)
            // Both lambdas take an adapter position: the first passes the item (possibly null) to
            // `onItem`, and the second toggles the favourite only for a `TestItem`.
            return object : BindableViewHolder(row, { onItem(item(it)) }, { (item(it) as? TestItem)?.let(::changeFavourite) }) {
                override val starGroup = star
                // Payloads are taken as whole `TestItem`s, so any other payload type fails the
                // cast.
                override fun handleItemPayload(payload: Any) { text.text = (payload as TestItem).title }
            }
        }
    }
}
