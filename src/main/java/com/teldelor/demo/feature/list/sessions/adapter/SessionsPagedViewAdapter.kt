/*
 * Builds one SessionViewHolder for every row and turns its position-based callbacks into
 * item-based ones. Each position is looked up with item and, if it holds a SessionListItem, passed
 * to the SessionItemActions that the fragment gave.
 */
package com.teldelor.demo.feature.list.sessions.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.RequestBuilder
import com.teldelor.demo.databinding.FeatureSessionItemListBinding
import com.teldelor.demo.feature.list.core.BindableViewHolder
import com.teldelor.demo.feature.list.core.PagedListAdapter
import com.teldelor.demo.feature.list.core.PagedPresentModel
import com.teldelor.demo.feature.list.sessions.model.SessionListItem
import com.teldelor.demo.feature.list.sessions.model.SponsorLiteDbModel
import com.teldelor.libraries.utils.interfaces.Imaginable

/** What a session row's taps do, given the row's item. */
interface SessionItemActions {
    fun onItemDetail(item: SessionListItem)
    fun onSchedule(item: SessionListItem)
    fun onExhibitor(item: SessionListItem)
    fun onAddToBasket(item: SessionListItem)
    fun onGoToMeeting(item: SessionListItem)
    fun onSponsorSelect(sponsor: SponsorLiteDbModel)
}

/** The rows of the sessions list: one [SessionViewHolder] per session or exhibitor event. */
class SessionsPagedViewAdapter(
    glideRequest: (Imaginable) -> RequestBuilder<*>,
    private val actions: SessionItemActions,
    private val fromLite: Boolean = false,
) : PagedListAdapter(glideRequest), SessionMemberWithActionOnClickListener {

    /**
     * A null item, such as a placeholder, gives -1. onCreateViewHolder ignores the value and
     * always builds the same holder.
     */
    override fun getItemViewType(position: Int): Int = getItem(position)?.viewType?.ordinal ?: -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder = SessionViewHolder(
        FeatureSessionItemListBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        onItemSelect = { item(it)?.let(actions::onItemDetail) },
        onSchedule = { item(it)?.let(actions::onSchedule) },
        onExhibitorClick = { item(it)?.let(actions::onExhibitor) },
        itemClickListener = this,
        fromLite = fromLite,
    )

    /**
     * Safe casts make any position that is not a content row holding a SessionListItem give null,
     * so a tap there is dropped.
     */
    fun item(position: Int): SessionListItem? = (peek(position) as? PagedPresentModel.Content)?.item as? SessionListItem

    override fun onAddToBasket(position: Int) { item(position)?.let(actions::onAddToBasket) }
    override fun onGoToMeeting(position: Int) { item(position)?.let(actions::onGoToMeeting) }
    /**
     * Sponsor taps need no lookup and go straight through.
     */
    override fun onSponsorSelect(sponsor: SponsorLiteDbModel) = actions.onSponsorSelect(sponsor)
}
