/*
 * Shows a paged list of products in one of three modes, chosen from the fragment arguments: the
 * general list, favourites, or one exhibitor's products. The view model factory reads those
 * arguments and stores the favourite flag and exhibitor id. The lazy analytics, banner and
 * top-list properties later read those two fields, so the view model must be created before any of
 * them is first read. Tapping an item, or a product that the view model resolves from a deep link,
 * opens the product profile and then rotates the banner image. The grid gives one slot a full row
 * while the recommended supplement is visible.
 */
package com.teldelor.demo.feature.list.products

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.teldelor.demo.R
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.deeplinks.DeepLinkTarget
import com.teldelor.demo.feature.core.flags.FlagProductProfile
import com.teldelor.demo.feature.list.core.ListPresentType
import com.teldelor.demo.feature.list.core.PagedExtendedFragment
import com.teldelor.demo.feature.list.core.SortGroup
import com.teldelor.demo.tools.analytics.models.TimingAnalyticDestination
import com.teldelor.demo.tools.db.entity.helpers.paged.AnalyticActionInfoInterface
import com.teldelor.demo.tools.db.entity.helpers.paged.ProductPagedDataModel
import com.teldelor.demo.tools.db.pojo.SponsorshipPojo
import com.teldelor.demo.tools.db.repository.paged.FavouriteRepositoryImpl
import com.teldelor.demo.tools.db.repository.paged.ProductPagedRepositoryImpl
import com.teldelor.libraries.utils.extension.bundleOf
import com.teldelor.libraries.utils.extension.bundleTo
import com.teldelor.libraries.utils.extension.getLongOptional
import com.google.android.material.snackbar.Snackbar

class ProductsPagedFragment : PagedExtendedFragment<ProductPagedDataModel, ProductPagedDataModel, SortGroup.Products.ProductsSortType>() {

    companion object {
        private const val TAG = "ProductsPagedFragment"
        const val TAG_ARGUMENT_FAVORITE: String = "$TAG.favorite"
        const val TAG_ARGUMENT_EXHIBITOR: String = "$TAG.exhibitor"
        const val TAG_SHOW_CONTENT: String = "$TAG.show.product.content"
        const val TAG_SHOW_PRODUCT_PROFILE_ID: String = "$TAG.show.product.profile.id"
        const val TAG_SHOW_PRODUCT_PROFILE_NAME: String = "$TAG.show.product.profile.name"

        /**
         * Builds a ready fragment with only the favourite flag set, while the two bundle helpers
         * below return arguments for the caller to attach.
         */
        fun favorites(): Fragment = ProductsPagedFragment().apply {
            arguments = bundleOf(
                TAG_ARGUMENT_FAVORITE bundleTo true
            )
        }

        fun bundleForExhibitor(exhibitorId: Long) = bundleOf(
            TAG_ARGUMENT_EXHIBITOR bundleTo exhibitorId
        )

        /**
         * Stores the target with ARG_FROM_DEEPLINK set to true, so the base fragment can tell this
         * launch from a normal one.
         */
        fun bundleForProductDeeplink(deepLink: DeepLinkTarget) = bundleOf(
            TAG_SHOW_CONTENT bundleTo deepLink,
            PagedExtendedFragment.ARG_FROM_DEEPLINK bundleTo true
        )
    }

    /**
     * Runs on first access to viewModel and sets isFavorite and exhibitor as a side effect. The
     * last factory argument is true in favourites or exhibitor mode, and false for the plain list.
     */
    override val viewModel by viewModels<ProductsPagedViewModel> {
        val instance = AppDelegate.getInstance()
        val favorite = arguments?.getBoolean(TAG_ARGUMENT_FAVORITE, false)
        isFavorite = favorite ?: false
        exhibitor = arguments?.getLongOptional(TAG_ARGUMENT_EXHIBITOR)

        ProductsPagedViewModel.Factory(
            arguments,
            instance.dbRepository,
            ProductPagedRepositoryImpl(instance.dbRoom, exhibitor, null, favorite),
            instance.filterRepository,
            FavouriteRepositoryImpl(instance.updateRepository),
            favorite == true || exhibitor != null
        )
    }

    private var isFavorite: Boolean = false

    private var exhibitor: Long? = null

    override val emptyTitle: Int = R.string.products_no_title

    override val emptyText: Int = R.string.products_no_text

    override val emptyImg: Int = R.drawable.img_empty_products

    override val viewTypeBtnVisibility: Boolean = true

    override val searchQueryHint: CharSequence by lazy { getString(R.string.products_search_hint) }

    /**
     * The exhibitor check comes first, so arguments carrying both an exhibitor id and the
     * favourite flag report ProductCompanyList.
     */
    override val timingAnalyticName: TimingAnalyticDestination by lazy {
        if (exhibitor != null) TimingAnalyticDestination.ProductCompanyList
        else if (isFavorite) TimingAnalyticDestination.ProductFavouriteList
        else TimingAnalyticDestination.ProductList
    }

    /**
     * Sponsored banners appear only in the plain product list. Favourites and exhibitor modes get
     * null.
     */
    override val bannerListType: SponsorshipPojo.ListType? by lazy {
        if (isFavorite || exhibitor != null) null
        else SponsorshipPojo.ListType.Products
    }

    /**
     * Read once from the view model, this value decides whether createTopListAdapter builds an
     * adapter or returns null.
     */
    private val topListVisibility: Boolean by lazy { viewModel.isShowRecommend() }

    override val topListTitle: CharSequence? by lazy {
        // Trimmed, and empty when the config or its title is absent. It is discarded in favourites
        // and exhibitor modes.
        val topListTitle = AppDelegate.getInstance().config?.sponsorProductsBlockTitle?.trim().orEmpty()
        if (isFavorite || exhibitor != null) null
        else topListTitle
    }

    override val counterFormat: Int by lazy {
        R.plurals.counter_products
    }

    /**
     * Any present type other than Grid maps to List, so TopList is used only by the separate
     * top-list adapter.
     */
    override fun createAdapter(): ProductsPagedViewAdapter = ProductsPagedViewAdapter(
        presentType = when (viewModel.presentType) {
            ListPresentType.Grid -> ListPresentType.Grid
            else -> ListPresentType.List
        },
        showRecommendIfUserLogin = true,
        onInflateImage = { glideRequest(it) },
        onItemDetail = { item -> onItemDetail(item.id, item)  },
        onItemChangeFavourites = {
            changeFavourite(it)
        }
    )

    override fun createTopListAdapter(): ProductsPagedViewAdapter? = if (topListVisibility) ProductsPagedViewAdapter(
        presentType = ListPresentType.TopList,
        showRecommendIfUserLogin = true,
        onInflateImage = { glideRequest(it) },
        onItemDetail = { item -> onItemDetail(item.id, item) },
        onItemChangeFavourites = { changeFavourite(it) },
    ) else null

    override fun configLayoutManager(layoutManager: GridLayoutManager, maxSpanCount: Int) {
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // An absent or empty adapter gives every position a single span.
                val count = pagedListAdapter?.itemCount ?: 0
                if (count == 0) return 1

                // The item at min(count - 1, 6) takes the whole row while the supplement is shown
                val index = minOf(count - 1, ProductsPagedViewModel.SUPPLEMENT_INDEX)
                // For example, with three items the candidate is position 2 whenever
                // SUPPLEMENT_INDEX is at least 2, so a short list still widens its last item.
                val isSupplementPosition = position == index

                // All four conditions must hold. If any fails, the position takes one span like
                // every other cell.
                return if (viewModel.isUserLoginIn() && viewModel.hasRecommendList && viewModel.supplementIsVisible.value && isSupplementPosition) {
                    maxSpanCount
                } else 1
            }
        }
    }

    /**
     * Opens the profile by id, with an analytics action built from the tapped item's action info.
     */
    override fun onItemDetail(id: Long, item: AnalyticActionInfoInterface) {
        FlagProductProfile.showProductProfile(
            compatActivity = activity,
            productId = id,
            action = getAnalyticViewAction(item.analyticActionInfo)
        )


        rotateBannerImage()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a non-null infoOrNull opens the profile, passing the pair's product and its deep
        // link target.
        viewModel.showProductProfile.observe(viewLifecycleOwner) {
            val find = it.infoOrNull
            if (find != null) {
                FlagProductProfile.showProductProfile(
                    compatActivity = activity,
                    productPojo = find.first,
                    action = getAnalyticViewAction(find.first.analyticActionInfo)
                    ,
                    deepLink = find.second
                )

                rotateBannerImage()
            }
        }

        // Only a true value shows the snackbar. Its action handler is empty, so tapping the action
        // only dismisses the snackbar.
        viewModel.productNotFound.observe(viewLifecycleOwner) {
            val notFind = it?.infoOrNull
            if (notFind == true) {
                Snackbar.make(binding.root, getString(R.string.base_product_not_found), Snackbar.LENGTH_LONG)
                    .setAction(R.string.base_snackbar_accept) {  }.setActionTextColor(Color.WHITE).show()
            }
        }
    }
}
