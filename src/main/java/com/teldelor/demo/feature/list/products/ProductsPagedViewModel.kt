/*
 * Feeds `PagedBaseViewModel` with the product list and adds a recommendation cell to it. When this
 * is not a sub-list, a repository flow keeps `recommended` up to date. `supplementIsVisible`
 * combines that list with the signed-in user. Each later change of visibility invalidates the
 * paging source, so `dataMapping` runs again and adds or drops the cell. A deep link in the
 * arguments is resolved on IO and reported once as either a product to open or a not-found event.
 */
package com.teldelor.demo.feature.list.products

import com.teldelor.demo.tools.db.repository.FilterRepository
import android.os.Build
import android.os.Bundle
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
import com.teldelor.demo.deeplinks.TargetType
import com.teldelor.demo.feature.list.core.PagedAppConfig
import com.teldelor.demo.feature.list.core.PagedBaseViewModel
import com.teldelor.demo.feature.list.core.PagedPresentModel
import com.teldelor.demo.feature.list.core.SortGroup
import com.teldelor.demo.models.config.ColorsConfig
import com.teldelor.demo.models.livedata.SingleEventInfo
import com.teldelor.demo.tools.db.entity.helpers.ProductLiteDbModel
import com.teldelor.demo.tools.db.entity.helpers.paged.ProductPagedDataModel
import com.teldelor.demo.tools.db.repository.DbRepository
import com.teldelor.demo.tools.db.repository.paged.FavouriteRepository
import com.teldelor.demo.tools.db.repository.paged.ProductPagedRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The recommended products shown as one full-width cell of the product list. */
data class ProductSupplement(val products: List<ProductPagedDataModel>)

/**
 * The product list: all products, the user's favourites or one exhibitor's ([isSubList] for the
 * last two, which have no top list and no recommendations). The top list holds the sponsors'
 * products; a signed-in user with recommendations gets them in a cell after the sixth product (or
 * after the last one). A deep link in the arguments opens its product, or tells it is not found.
 */
class ProductsPagedViewModel(
    arguments: Bundle?,
    private val dbRepository: DbRepository?,
    private val pagedRepo: ProductPagedRepositoryImpl,
    favouriteRepo: FavouriteRepository,
    private val isSubList: Boolean,
    private val appDelegate: AppDelegate = AppDelegate.instance,
) : PagedBaseViewModel<ProductPagedDataModel, SortGroup.Products.ProductsSortType>(appDelegate, favouriteRepo) {

    /**
     * Cached between calls to `getPagingSource`; the base class can also replace it through
     * `setPagingSource`.
     */
    private var source: PagingSource<Int, ProductPagedDataModel>? = null
    /**
     * Starts empty and stays empty for sub-lists, since only the `init` collector fills it.
     */
    private val recommended = MutableStateFlow<List<ProductPagedDataModel>>(emptyList())

    val hasRecommendList: Boolean get() = recommended.value.isNotEmpty()

    /**
     * Starts eagerly with false; the result is false for sub-lists, for signed-out users and while
     * there are no recommendations.
     */
    val supplementIsVisible: StateFlow<Boolean> = combine(recommended, appDelegate.userFlow) { list, user ->
        !isSubList && user != null && list.isNotEmpty()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val _showProductProfile = MutableLiveData<SingleEventInfo<Pair<ProductLiteDbModel, DeepLinkTarget?>>>()
    val showProductProfile: LiveData<SingleEventInfo<Pair<ProductLiteDbModel, DeepLinkTarget?>>> = _showProductProfile

    private val _productNotFound = MutableLiveData<SingleEventInfo<Boolean>?>()
    val productNotFound: LiveData<SingleEventInfo<Boolean>?> = _productNotFound

    init {
        // Each recommendation becomes a `ProductPagedDataModel` with both trailing flags false.
        if (!isSubList) pagedRepo.recommendedFlow().onEach { list ->
            recommended.value = list.map { ProductPagedDataModel(it.product.id, it.product.name, it.product.image, it.product.exhibitor, false, false) }
        }.launchIn(viewModelScope)
        // `drop(1)` skips the value the state flow replays when collection starts, so only real
        // changes of visibility invalidate the source.
        supplementIsVisible.drop(1).onEach { invalidateSource() }.launchIn(viewModelScope)
        // Runs only when the arguments hold a deep link target.
        arguments?.deepLink()?.let(::openDeepLink)
        // Runs last, after the collectors above are started.
        onAfterInit()
    }

    /**
     * Also decides whether there is a top list (`getTopPagingSource`).
     */
    fun isShowRecommend(): Boolean = !isSubList

    fun isUserLoginIn(): Boolean = appDelegate.user != null

    /**
     * Uses the typed `getParcelable` from API 33 on, and the deprecated untyped form on older
     * versions.
     */
    private fun Bundle.deepLink(): DeepLinkTarget? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelable(ProductsPagedFragment.TAG_SHOW_CONTENT, DeepLinkTarget::class.java)
        else @Suppress("DEPRECATION") getParcelable(ProductsPagedFragment.TAG_SHOW_CONTENT)

    /** A product link opens that product; a media link opens the product that holds the media. */
    private fun openDeepLink(target: DeepLinkTarget) = viewModelScope.launch {
        // Database lookups run on IO; the result is handled back in the view model scope.
        val product = withContext(Dispatchers.IO) {
            when (target.target) {
                TargetType.Product -> target.id
                // A media link counts only when its media belongs to a product (`content_element
                // == "product"`), and its `content_id` is then the product id. Other target types
                // give null.
                TargetType.ContentMedia -> dbRepository?.contentMediaById(target.id)?.media?.takeIf { it.content_element == "product" }?.content_id
                else -> null
            }?.let { dbRepository?.productLite(it) }
        }
        // With no product, or no repository, the not-found event is sent instead.
        if (product != null) _showProductProfile.value = SingleEventInfo(product to target)
        else _productNotFound.value = SingleEventInfo(true)
    }

    /**
     * For example, `" tea "` becomes `"tea"`, and a blank query becomes null.
     */
    private fun query(): String? = searchQuery.value.trim().ifEmpty { null }

    override fun countFlow(config: PagedAppConfig): Flow<Int> = pagedRepo.countFlow(query())

    /**
     * A valid cached source is reused; otherwise a new one is built with the current query and
     * cached.
     */
    override fun getPagingSource(): PagingSource<Int, ProductPagedDataModel> =
        source?.takeUnless { it.invalid } ?: pagedRepo.productsSource(query()).also { source = it }

    override fun setPagingSource(pagingSource: PagingSource<Int, ProductPagedDataModel>?) { source = pagingSource }

    /**
     * Sub-lists get no top list.
     */
    override fun getTopPagingSource(): PagingSource<Int, ProductPagedDataModel>? = if (isShowRecommend()) pagedRepo.sponsoredSource() else null

    /**
     * Colours are read when the mapping runs, with defaults when none are configured.
     */
    private fun rows(data: PagingData<ProductPagedDataModel>) =
        data.map { PagedPresentModel.Content(it, false, appConfigFlow.value.colors ?: ColorsConfig()) as PagedPresentModel }

    override fun topDataMapping(data: PagingData<ProductPagedDataModel>): PagingData<PagedPresentModel> = rows(data)

    override fun dataMapping(data: PagingData<ProductPagedDataModel>): PagingData<PagedPresentModel> {
        // Without a visible cell, the main list is just the rows.
        if (!supplementIsVisible.value) return rows(data)
        // The cell holds a snapshot of `recommended` taken when this mapping runs.
        val supplement = PagedPresentModel.Content(ProductSupplement(recommended.value), false, appConfigFlow.value.colors ?: ColorsConfig())
        // Counts the rows passed so far: the separator callback runs for each adjacent pair, and
        // each non-null `before` adds one.
        var count = 0
        return rows(data).insertSeparators { before, after ->
            if (before != null) count++
            supplement.takeIf { before != null && (count == SUPPLEMENT_INDEX || after == null && count < SUPPLEMENT_INDEX) }
        }
    }

    /**
     * `create` ignores `modelClass` and casts, so this factory can only answer a request for
     * `ProductsPagedViewModel`.
     */
    class Factory(
        private val arguments: Bundle?,
        private val dbRepository: DbRepository?,
        private val pagedRepo: ProductPagedRepositoryImpl,
        @Suppress("UNUSED_PARAMETER") filterRepository: FilterRepository,
        private val favouriteRepo: FavouriteRepository,
        private val isSubList: Boolean,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            ProductsPagedViewModel(arguments, dbRepository, pagedRepo, favouriteRepo, isSubList) as T
    }

    companion object {
        /**
         * The number of product rows placed before the recommendation cell.
         */
        const val SUPPLEMENT_INDEX = 6
    }
}
