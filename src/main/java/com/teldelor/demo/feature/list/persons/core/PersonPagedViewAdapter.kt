/*
 * Builds one kind of row for a paged person list. Every tap or star press reaches the holder as a
 * position, which `item` turns back into the person at that position. Each bind first sets whether
 * the star shows and then hands over to the base bind, which delivers the person to
 * `handleItemPayload`. In the top list every card gets a fixed width.
 */
package com.teldelor.demo.feature.list.persons.core

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.bumptech.glide.RequestBuilder
import com.teldelor.demo.databinding.PersonItemBinding
import com.teldelor.demo.feature.list.core.BindableViewHolder
import com.teldelor.demo.feature.list.core.ListPresentType
import com.teldelor.demo.feature.list.core.PagedListAdapter
import com.teldelor.demo.feature.list.core.PagedPresentModel
import com.teldelor.demo.models.config.ColorsConfig
import com.teldelor.demo.tools.db.entity.helpers.paged.PersonPagedModel
import com.teldelor.demo.ui.widget.StarProgressGroup
import com.teldelor.libraries.utils.extension.dpToPx
import com.teldelor.libraries.utils.interfaces.Imaginable

/**
 * The rows of a person list ([ListPresentType.TopList]: cards of a fixed width side by side). A row's
 * star shows when [showFavourite] and the row offers to connect.
 */
class PersonPagedViewAdapter(
    private val presentType: ListPresentType,
    private val showFavourite: Boolean,
    glideRequest: (Imaginable) -> RequestBuilder<*>,
    private val onItemDetail: (PersonPagedModel) -> Unit,
    private val onItemChangeFavourites: (PersonPagedModel) -> Unit,
) : PagedListAdapter(glideRequest) {

    /**
     * Gives null for a placeholder, for a row that is not content, or for an item that is not a
     * person, so taps on such rows do nothing.
     */
    private fun item(position: Int) = (getItem(position) as? PagedPresentModel.Content)?.item as? PersonPagedModel

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder {
        val binding = PersonItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Only the top list overrides the width; 280 is converted from dp to pixels, and other
        // list types keep the width from the layout.
        if (presentType == ListPresentType.TopList) binding.root.layoutParams.width = TOP_CARD_WIDTH.dpToPx
        return PersonViewHolder(binding, { item(it)?.let(onItemDetail) }, { item(it)?.let(onItemChangeFavourites) })
    }

    /**
     * The cast holds because `onCreateViewHolder` only creates `PersonViewHolder`. The star shows
     * only when both flags are true; a row that is not content reads as null and hides the star.
     * It is set on every bind, including binds with payloads.
     */
    override fun onBindViewHolder(holder: BindableViewHolder, position: Int, payloads: MutableList<Any>) {
        (holder as PersonViewHolder).showStar(showFavourite && (getItem(position) as? PagedPresentModel.Content)?.connectVisible == true)
        super.onBindViewHolder(holder, position, payloads)
    }

    private class PersonViewHolder(private val binding: PersonItemBinding, onItemSelect: (Int) -> Unit, onFavourite: (Int) -> Unit) :
        BindableViewHolder(binding.root, onItemSelect, onFavourite), DividerBottomHolder {
        /**
         * The star widget inside the row's star container, updated from each person's favourite
         * state and progress.
         */
        override val starGroup: StarProgressGroup = binding.starContainer.starButtonGroup

        fun showStar(visible: Boolean) {
            binding.starContainer.root.isVisible = visible
        }

        /**
         * A payload that is not a person leaves the row's previous texts in place.
         */
        override fun handleItemPayload(payload: Any) {
            val person = payload as? PersonPagedModel ?: return
            with(binding) {
            title.text = person.title
            personCellCompany.text = person.company
            // The company and job lines are hidden when blank, so a person without them shows only
            // the name.
            personCellCompany.isVisible = !person.company.isNullOrBlank()
            personCellPosition.text = person.job_title
            personCellPosition.isVisible = !person.job_title.isNullOrBlank()
            personImage.setImageSource(person)
            starGroup.changeState(person.favorite, person.progress)
            }
        }

        /**
         * Runs the base colour update first, then recolours the three text lines.
         */
        override fun updateColors(colors: ColorsConfig) = super.updateColors(colors).also {
            binding.title.setTextColor(colors.textPrimary)
            binding.personCellCompany.setTextColor(colors.textSecondary)
            binding.personCellPosition.setTextColor(colors.textSecondary)
        }
    }

    private companion object {
        /**
         * Width in dp of a top-list card, converted to pixels when a card is created.
         */
        const val TOP_CARD_WIDTH = 280
    }
}
