/*
 * Binds the sponsor rows of a paged list and sends their taps back to the caller. The adapter
 * finds the tapped row's SponsorPagedDataModel by position and calls the matching callback. Before
 * the base adapter runs, each bind sets the star's visibility from the presentation model. The
 * view holder applies SponsorPagedPayload one field at a time and rebuilds the stand and category
 * chips whenever those lists arrive.
 */
package com.teldelor.demo.feature.list.sponsors

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import com.bumptech.glide.RequestBuilder
import com.teldelor.demo.databinding.ExhibitorItemBinding
import com.teldelor.demo.feature.list.core.BindableViewHolder
import com.teldelor.demo.feature.list.core.PagedListAdapter
import com.teldelor.demo.feature.list.core.PagedPresentModel
import com.teldelor.demo.models.config.ColorsConfig
import com.teldelor.demo.models.floorplan.HallModel
import com.teldelor.demo.models.floorplan.SectorModel
import com.teldelor.demo.tools.ColorManager
import com.teldelor.demo.tools.db.entity.helpers.paged.SponsorPagedDataModel
import com.teldelor.demo.ui.widget.StarProgressGroup
import com.teldelor.libraries.utils.extension.dpToPx
import com.teldelor.libraries.utils.extension.getAppString
import com.teldelor.libraries.utils.interfaces.Imaginable

/** The sponsors' rows; a row's star (connect) shows only where the row offers to connect. */
class SponsorPagedLiteAdapter(
    glideRequest: (Imaginable) -> RequestBuilder<*>,
    private val onItemDetail: (SponsorPagedDataModel) -> Unit,
    private val onChangeFavourite: (SponsorPagedDataModel) -> Unit,
    private val onStandSelect: (SponsorPagedDataModel, HallModel, SectorModel) -> Unit,
) : PagedListAdapter(glideRequest) {

    /**
     * Null at positions that hold anything other than a sponsor's content, so taps on those rows
     * reach no callback.
     */
    private fun item(position: Int) = (getItem(position) as? PagedPresentModel.Content)?.item as? SponsorPagedDataModel

    /**
     * The holder reports positions rather than items, so each callback looks up the item when the
     * tap happens; a stand tap also passes the chosen hall and sector.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder =
        SponsorViewHolder(ExhibitorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            { item(it)?.let(onItemDetail) }, { item(it)?.let(onChangeFavourite) }, { hall, sector, position -> item(position)?.let { onStandSelect(it, hall, sector) } })

    /**
     * Runs on every bind, full or partial, so the star follows connectVisible even when only a
     * payload changes; the cast holds because onCreateViewHolder makes only SponsorViewHolder.
     */
    override fun onBindViewHolder(holder: BindableViewHolder, position: Int, payloads: MutableList<Any>) {
        (holder as SponsorViewHolder).showStar((getItem(position) as? PagedPresentModel.Content)?.connectVisible == true)
        super.onBindViewHolder(holder, position, payloads)
    }

    private class SponsorViewHolder(
        binding: ExhibitorItemBinding,
        onItemSelect: (Int) -> Unit,
        onFavourite: (Int) -> Unit,
        private val onStandSelect: (HallModel, SectorModel, Int) -> Unit,
    ) : BindableViewHolder(binding.root, onItemSelect, onFavourite) {
        private val cell = binding.container
        override val starGroup: StarProgressGroup = cell.starContainer.starButtonGroup

        fun showStar(visible: Boolean) {
            // Hides the star's whole container, not just the buttons inside it.
            cell.starContainer.root.isVisible = visible
        }

        /** Applies the parts of the row that [payload] holds; a null part stays as it is. */
        override fun handleItemPayload(payload: Any) {
            val content = payload as? SponsorPagedPayload ?: return
            with(cell) {
                content.title?.let { nameTxt.text = it }
                content.extraInfo?.let {
                    // An empty resolved string hides the location line instead of leaving a blank
                    // row.
                    val text = root.context.getAppString(it)
                    locationTxt.text = text
                    locationTxt.isVisible = text.isNotEmpty()
                }
                content.photoHelper?.let { image.setImageSource(it) }
                content.isNew?.let { ribbonNew.isVisible = it }
                content.favorite?.let { starGroup.changeState(it.isFavorite, it.inProgress) }
                // Each stand chip shows the hall title and then the sector title, and a missing
                // one is skipped: hall "A" with a null sector gives "A".
                content.stands?.let { halls ->
                    stands.chips(halls.map { listOfNotNull(it.hall.title, it.sector.title).joinToString(" ") }, ColorManager.onBrand1, ColorManager.brand1) { index ->
                        absoluteAdapterPosition.let { onStandSelect(halls[index].hall, halls[index].sector, it) }
                    }
                }
                // Category chips get no background and no click handler.
                content.categories?.let { tagList -> tags.chips(tagList.map { it.title.orEmpty() }, ColorManager.textPrimary, null, null) }
                // When hasAccount is false, the whole row view is disabled.
                content.hasAccount?.let { itemView.isEnabled = it }
                content.isPavilion?.let { earthImg.isVisible = it }
            }
        }

        /** Fills this group with one chip a title; a chip tap reports its index. */
        private fun ViewGroup.chips(titles: List<String>, textColor: Int, background: Int?, onClick: ((Int) -> Unit)?) {
            // Clearing first makes each call replace the chips rather than add to the earlier
            // ones.
            removeAllViews()
            titles.forEachIndexed { index, title ->
                addView(TextView(context).apply {
                    text = title
                    setTextColor(textColor)
                    background?.let(::setBackgroundColor)
                    setPadding(6.dpToPx, 2.dpToPx, 6.dpToPx, 2.dpToPx)
                    onClick?.let { click -> setOnClickListener { click(index) } }
                })
            }
            // An empty list hides the group completely.
            isVisible = titles.isNotEmpty()
        }

        /**
         * The base colors are applied first, and then this row's name, location and ribbon colors
         * are set.
         */
        override fun updateColors(colors: ColorsConfig) = super.updateColors(colors).also {
            cell.nameTxt.setTextColor(colors.textPrimary)
            cell.locationTxt.setTextColor(colors.textSecondary)
            cell.ribbonNew.setBackgroundColor(colors.brand2)
        }
    }
}
