/*
 * Drives a horizontal list of exhibitor cards nested inside one row of an outer list. The inner
 * adapter reads the holder's mutable `items` and `colors` each time it binds a card. A list
 * payload replaces `items` and rebinds every card, and `updateColors` stores the colours the next
 * card binds will use. Card taps arrive as positions and are looked up in `items` again at tap
 * time.
 */
package com.teldelor.demo.feature.list.exhibitors

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestBuilder
import com.teldelor.demo.databinding.ExhibitorGridExtraItemBinding
import com.teldelor.demo.databinding.PagedExhibitorRecommendListHolderBinding
import com.teldelor.demo.feature.list.core.BindableViewHolder
import com.teldelor.demo.feature.list.core.PagedPresentModel
import com.teldelor.demo.models.config.ColorsConfig
import com.teldelor.demo.tools.db.entity.helpers.paged.ExhibitorPagedDataModel
import com.teldelor.demo.ui.widget.StarProgressGroup
import com.teldelor.libraries.utils.interfaces.Imaginable

/**
 * The strip of recommended exhibitors inside the list: a horizontal list of exhibitor cards, whose
 * views come from the [viewPool] that all strips share. A card opens its exhibitor or toggles its
 * favourite.
 */
class ExhibitorRecommendContainerViewHolder(
    private val binding: PagedExhibitorRecommendListHolderBinding,
    @Suppress("UNUSED_PARAMETER") glideRequest: (Imaginable) -> RequestBuilder<*>,
    viewPool: RecyclerView.RecycledViewPool,
    private val onItemSelect: (ExhibitorPagedDataModel) -> Unit,
    private val onChangeFavourite: (ExhibitorPagedDataModel) -> Unit,
) : BindableViewHolder(binding.root, null) {

    /**
     * The strip has no favourite star of its own; the stars belong to the cards.
     */
    override val starGroup: StarProgressGroup? = null

    /**
     * Read by the inner adapter on every bind, so replacing it must be followed by a notify call,
     * as `handleItemPayload` does.
     */
    private var items: List<ExhibitorPagedDataModel> = emptyList()
    /**
     * Holds default colours until `updateColors` runs.
     */
    private var colors = ColorsConfig()

    private val cards = object : RecyclerView.Adapter<BindableViewHolder>() {
        override fun getItemCount() = items.size

        // `getOrNull` turns a position beyond the current `items` into a no-op, for example a tap
        // on card 4 after the list shrank to 3.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder = ExhibitorGridExtraViewHolder(
            ExhibitorGridExtraItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), false,
            { items.getOrNull(it)?.let(onItemSelect) }, { items.getOrNull(it)?.let(onChangeFavourite) })

        // Every card is bound with the connect flag off.
        override fun onBindViewHolder(holder: BindableViewHolder, position: Int) =
            holder.bind(PagedPresentModel.Content(items[position], false, colors), null)
    }

    init {
        binding.recommendList.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        // Sharing the pool lets any strip reuse cards that another strip has released.
        binding.recommendList.setRecycledViewPool(viewPool)
        binding.recommendList.adapter = cards
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun handleItemPayload(payload: Any) {
        // A payload that is not a `List` returns before `items` changes, so the old cards stay.
        // Elements of other types are dropped, so a list of three models and one string gives
        // three cards.
        items = (payload as? List<*>)?.filterIsInstance<ExhibitorPagedDataModel>() ?: return
        // Rebinds every card, because the old and new lists are not diffed.
        cards.notifyDataSetChanged()
    }

    override fun updateColors(colors: ColorsConfig) {
        // Only cards bound after this call pick up the new colours; cards already on screen keep
        // theirs until they are rebound.
        this.colors = colors
        binding.recommendTitle.setTextColor(colors.textPrimary)
    }
}
