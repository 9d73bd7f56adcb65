/*
 * Chooses a view type for each product-list item from the item's class and the adapter's flags,
 * then builds the matching holder. Rows and cards use different layouts but share
 * `ProductViewHolder`, because each binding's views are passed in one by one. Taps arrive as
 * positions and are turned back into products by `product`. The recommendation cell gets the
 * detail callback directly, since its entries are products rather than positions. Any other item
 * gets a holder around an empty `View` with no binding, which draws nothing.
 */
package com.teldelor.demo.feature.list.products

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.bumptech.glide.RequestBuilder
import com.teldelor.demo.R
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.databinding.PagedProductSupplementHolderBinding
import com.teldelor.demo.databinding.ProductGridItemBinding
import com.teldelor.demo.databinding.ProductItemBinding
import com.teldelor.demo.databinding.StarContainerBinding
import com.teldelor.demo.feature.list.core.BindableViewHolder
import com.teldelor.demo.feature.list.core.ListPresentType
import com.teldelor.demo.feature.list.core.PagedListAdapter
import com.teldelor.demo.feature.list.core.PagedPresentModel
import com.teldelor.demo.tools.db.entity.helpers.paged.ProductPagedDataModel
import com.teldelor.demo.ui.setOnSingleClickListener
import com.teldelor.demo.ui.widget.StarProgressGroup
import com.teldelor.libraries.utils.interfaces.Imaginable

/**
 * The product list's rows ([ListPresentType.List]) or cards (grid and top list), and the cell of
 * recommended products, which shows only when [showRecommendIfUserLogin].
 */
class ProductsPagedViewAdapter(
    private val presentType: ListPresentType,
    private val showRecommendIfUserLogin: Boolean,
    private val onInflateImage: (Imaginable) -> RequestBuilder<*>,
    private val onItemDetail: (ProductPagedDataModel) -> Unit,
    private val onItemChangeFavourites: (ProductPagedDataModel) -> Unit,
) : PagedListAdapter(onInflateImage) {

    /**
     * Gives null for a placeholder or for any item that is not a product, so taps on such
     * positions do nothing.
     */
    private fun product(position: Int) = (getItem(position) as? PagedPresentModel.Content)?.item as? ProductPagedDataModel

    /**
     * For example, the recommendation cell maps to `NONE` when `showRecommendIfUserLogin` is
     * false, and placeholders also map to `NONE`.
     */
    override fun getItemViewType(position: Int): Int = when ((getItem(position) as? PagedPresentModel.Content)?.item) {
        is ProductPagedDataModel -> if (presentType == ListPresentType.List) ROW else CARD
        is ProductSupplement -> if (showRecommendIfUserLogin) SUPPLEMENT else NONE
        else -> NONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The trailing `Unit` makes each lambda an `(Int) -> Unit` instead of returning the
        // `Unit?` that `let` yields.
        val select = { position: Int -> product(position)?.let(onItemDetail); Unit }
        val favourite = { position: Int -> product(position)?.let(onItemChangeFavourites); Unit }
        return when (viewType) {
            ROW -> ProductItemBinding.inflate(inflater, parent, false).run {
                ProductViewHolder(root, image, nameTxt, starContainer, onInflateImage, select, favourite)
            }
            CARD -> ProductGridItemBinding.inflate(inflater, parent, false).run {
                ProductViewHolder(root, image, nameTxt, starContainer, onInflateImage, select, favourite)
            }
            // Entries in this cell open their product directly through `onItemDetail`.
            SUPPLEMENT -> ProductSupplementViewHolder(PagedProductSupplementHolderBinding.inflate(inflater, parent, false), onItemDetail)
            else -> ProductSupplementViewHolder(null, View(parent.context), onItemDetail)
        }
    }

    private companion object {
        const val ROW = 0
        const val CARD = 1
        const val SUPPLEMENT = 2
        /**
         * Lies outside the other three values, so it never matches a real product layout.
         */
        const val NONE = -1
    }
}

/** A product: its picture, name and favourite star. */
class ProductViewHolder(
    itemView: View,
    private val image: ImageView,
    private val name: TextView,
    star: StarContainerBinding,
    private val onInflateImage: (Imaginable) -> RequestBuilder<*>,
    onItemSelect: (Int) -> Unit,
    onFavourite: (Int) -> Unit,
) : BindableViewHolder(itemView, onItemSelect, onFavourite) {
    /**
     * The star widget from the row's star container, updated from each product's favourite state
     * and progress.
     */
    override val starGroup: StarProgressGroup = star.starButtonGroup

    /**
     * A payload that is not a product leaves the previous contents in place.
     */
    override fun handleItemPayload(payload: Any) {
        val item = payload as? ProductPagedDataModel ?: return
        name.text = item.name
        starGroup.changeState(item.favorite, item.progress)
        val config = AppDelegate.instance.config
        // A blank or missing image shows the placeholder drawable without any image request.
        // Otherwise an `Imaginable` is built from the product's name as initials and its image as
        // suffix, and with no config the bucket is null and the placeholder flag false.
        if (item.image.isNullOrBlank()) image.setImageResource(R.drawable.ic_placeholder_image)
        else onInflateImage(object : Imaginable {
            override val initials = item.name
            override val photoSuffix = item.image
            override val imageBucket = config?.imageBucket
            override val showPlaceholder = config?.showImagePlaceholders == true
        }).into(image)
    }
}

/** The recommended products, each opening its profile. */
class ProductSupplementViewHolder(
    private val binding: PagedProductSupplementHolderBinding?,
    itemView: View,
    private val onItemDetail: (ProductPagedDataModel) -> Unit,
) : BindableViewHolder(itemView, null) {
    /**
     * Uses the binding's root as the item view.
     */
    constructor(binding: PagedProductSupplementHolderBinding, onItemDetail: (ProductPagedDataModel) -> Unit) : this(binding, binding.root, onItemDetail)

    /**
     * The recommendation cell has no favourite star.
     */
    override val starGroup: StarProgressGroup? = null

    override fun handleItemPayload(payload: Any) {
        // Returns when the payload is not a recommendation set.
        val products = (payload as? ProductSupplement)?.products ?: return
        // The blank holder has no binding and stops here.
        val container = binding?.products ?: return
        // Clearing first keeps a rebind from adding the entries twice.
        container.removeAllViews()
        products.forEach { product ->
            container.addView(TextView(container.context).apply {
                text = product.name
                // Padding is in raw pixels, the unit `setPadding` takes.
                setPadding(0, 8, 0, 8)
                setOnSingleClickListener { onItemDetail(product) }
            })
        }
        // The cell is hidden when the recommendation list is empty.
        binding.root.isVisible = products.isNotEmpty()
    }
}
