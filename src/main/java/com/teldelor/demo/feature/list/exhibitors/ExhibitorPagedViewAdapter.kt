/*
 * Turns paged list entries into view holders for exhibitors. getItemViewType reduces each entry to
 * its view type ordinal. onCreateViewHolder first checks the fixed listType and only then the view
 * type: TopList always gets the grid holder, while other lists get either a recommendation
 * container or a plain exhibitor row. Row holders report clicks as adapter positions. The adapter
 * then looks up the entry at that position and calls a callback only when the entry is a Content
 * wrapping an ExhibitorPagedDataModel.
 */
package com.teldelor.demo.feature.list.exhibitors

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestBuilder
import com.teldelor.demo.databinding.ExhibitorGridExtraItemBinding
import com.teldelor.demo.databinding.ExhibitorItemBinding
import com.teldelor.demo.databinding.PagedExhibitorRecommendListHolderBinding
import com.teldelor.demo.feature.list.core.BindableViewHolder
import com.teldelor.demo.feature.list.core.ListPresentType
import com.teldelor.demo.feature.list.core.PagedListAdapter
import com.teldelor.demo.feature.list.core.PagedPresentModel
import com.teldelor.demo.feature.list.core.PagerPresentViewType
import com.teldelor.demo.models.floorplan.HallModel
import com.teldelor.demo.models.floorplan.SectorModel
import com.teldelor.demo.tools.db.entity.helpers.paged.ExhibitorPagedDataModel
import com.teldelor.libraries.utils.interfaces.Imaginable

class ExhibitorPagedViewAdapter(
    private val listType: ListPresentType,
    private val glideRequest: (Imaginable) -> RequestBuilder<*>,
    private val onItemSelect: (ExhibitorPagedDataModel) -> Unit,
    private val onChangeFavourite: (ExhibitorPagedDataModel) -> Unit,
    private val onStandSelect: (HallModel, SectorModel, Long?) -> Unit
): PagedListAdapter(glideRequest) {
    /**
     * The same pool instance is handed to every recommendation container holder this adapter
     * creates.
     */
    private val viewPool = RecyclerView.RecycledViewPool()

    companion object {
        // This is the view type for positions whose item is null. It is negative, so it equals no
        // enum ordinal and falls through to the plain exhibitor row.
        private const val EMPTY = -1
    }

    override fun getItemViewType(position: Int): Int {
        // A null item yields -1. An item typed Internal yields Internal's ordinal, which
        // onCreateViewHolder compares against.
        return getItem(position)?.viewType?.ordinal ?: EMPTY
    }

    /**
     * Because listType is checked first, a TopList adapter ignores viewType, so even Internal
     * entries get a grid holder there.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder = when(listType) {
        // For both the item and favourite lambdas, the position is resolved with safe casts. A
        // non-Content entry or another item type makes the click do nothing.
        ListPresentType.TopList ->
            ExhibitorGridExtraViewHolder(
                ExhibitorGridExtraItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
                true,
                {
                    (getItem(it) as? PagedPresentModel.Content)?.item
                        ?.let { item -> (item as? ExhibitorPagedDataModel)?.let { dataModel -> onItemSelect(dataModel) } }
                },
                {
                    (getItem(it) as? PagedPresentModel.Content)?.item
                        ?.let { item -> (item as? ExhibitorPagedDataModel)?.let { dataModel -> onChangeFavourite(dataModel) } }
                }
            )

        else -> {
            // The else branch covers EMPTY and every non-Internal ordinal. Its stand lambda always
            // calls onStandSelect, passing a null id when the entry at that position is not an
            // exhibitor data model.
            when(viewType) {
                // The container receives the raw item and favourite callbacks instead of position
                // lookups, so it passes data models to them itself.
                PagerPresentViewType.Internal.ordinal -> ExhibitorRecommendContainerViewHolder(
                    PagedExhibitorRecommendListHolderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    ),
                    glideRequest,
                    viewPool,
                    onItemSelect,
                    onChangeFavourite,
                )

                else -> ExhibitorViewHolder(
                    ExhibitorItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    ),
                    {
                        (getItem(it) as? PagedPresentModel.Content)?.item
                            ?.let { item -> (item as? ExhibitorPagedDataModel)?.let { dataModel -> onItemSelect(dataModel) } }
                    },
                    {
                        (getItem(it) as? PagedPresentModel.Content)?.item
                            ?.let { item -> (item as? ExhibitorPagedDataModel)?.let { dataModel -> onChangeFavourite(dataModel) } }
                    },
                    { hall, sector, position ->
                        onStandSelect(
                            hall,
                            sector,
                            (getItem(position) as? PagedPresentModel.Content)?.item
                                ?.let { item -> (item as? ExhibitorPagedDataModel) }
                                ?.id,
                        )
                    }
                )
            }
        }
    }
}
