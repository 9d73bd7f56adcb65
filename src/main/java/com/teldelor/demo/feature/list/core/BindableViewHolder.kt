/*
 * Base holder that turns taps on a row and on its star into adapter positions for the list's
 * callbacks. It applies the row's colours and payload on every bind. bind is the entry point the
 * adapter calls. It wires the star lazily on the first call, recolours, and then hands
 * handleItemPayload either the given payload or the item's full payload.
 */
package com.teldelor.demo.feature.list.core

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.teldelor.demo.models.config.ColorsConfig
import com.teldelor.demo.ui.setOnSingleClickListener
import com.teldelor.demo.ui.widget.StarProgressGroup

/**
 * A row of a paged list: a tap reports the row's position to [onItemSelect], a tap on its star to
 * [onFavourite]; the row shows the payloads the adapter hands it.
 */
abstract class BindableViewHolder(
    itemView: View,
    onItemSelect: ((Int) -> Unit)?,
    private val onFavourite: ((Int) -> Unit)? = null,
) : RecyclerView.ViewHolder(itemView) {

    /**
     * A subclass may give null when the row has no star; then no favourite click or star colours
     * apply.
     */
    abstract val starGroup: StarProgressGroup?

    private var starBound = false

    init {
        // The position is read at tap time, so a row moved by the diff reports where it is now.
        onItemSelect?.let { select -> itemView.setOnSingleClickListener { position()?.let(select) } }
    }

    /**
     * NO_POSITION, as while the row is being removed, becomes null, so such taps are ignored.
     */
    private fun position(): Int? = absoluteAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }

    /** Shows [model], or only [payload] when given. The star is wired here, once the subclass holds it. */
    fun bind(model: PagedPresentModel.Content, payload: Any?) {
        // Reading starGroup in init would see null, because the subclass sets it after this
        // class's init runs. The first bind is the earliest safe point.
        if (!starBound) {
            starBound = true
            onFavourite?.let { favourite -> starGroup?.setOnSingleClickListener { position()?.let(favourite) } }
        }
        // Colours are applied on every bind, partial ones too. The shown value is the payload, or
        // else the item's payloadBy(null), or else the raw item.
        updateColors(model.colors)
        (payload ?: (model.item as? EqualsInterface)?.payloadBy(null) ?: model.item).let(::handleItemPayload)
    }

    open fun handleItemPayload(payload: Any) {}

    open fun updateColors(colors: ColorsConfig) {
        // Rows without a star get no colouring here; subclasses override this to colour their own
        // views.
        starGroup?.setColors(colors.brand1, colors.brand1, colors.brand2, colors.brand2, colors.textSecondary, Color.LTGRAY)
    }
}
