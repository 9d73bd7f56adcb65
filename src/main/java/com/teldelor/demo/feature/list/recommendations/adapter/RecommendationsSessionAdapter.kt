/*
 * Builds a card for each recommended session. The view type is the ordinal of the item's
 * `SessionPresentType`, and `onCreateViewHolder` maps it back to the type. Every card action
 * arrives as a position and is resolved through `item`. The adapter itself receives the basket and
 * meeting taps as the holder's click listener.
 */
package com.teldelor.demo.feature.list.recommendations.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.RequestBuilder
import com.teldelor.demo.databinding.RecommendationsSessionListItemBinding
import com.teldelor.demo.feature.list.core.BindableViewHolder
import com.teldelor.demo.feature.list.core.PagedListAdapter
import com.teldelor.demo.feature.list.core.PagedPresentModel
import com.teldelor.demo.feature.list.recommendations.adapter.holder.RecommendedSessionViewHolder
import com.teldelor.demo.feature.list.sessions.adapter.SessionActionOnClickListener
import com.teldelor.demo.feature.list.sessions.adapter.SessionItemActions
import com.teldelor.demo.feature.list.sessions.model.SessionListItem
import com.teldelor.demo.feature.profile.session.SessionPresentType
import com.teldelor.libraries.utils.interfaces.Imaginable

/** The recommended sessions' cards; a card's kind (session or exhibitor event) is its view type. */
class RecommendationsSessionAdapter(
    glideRequest: (Imaginable) -> RequestBuilder<*>,
    private val actions: SessionItemActions,
) : PagedListAdapter(glideRequest), SessionActionOnClickListener {

    /**
     * Items that are not sessions get -1, which `getOrElse` in `onCreateViewHolder` turns into
     * `Session`.
     */
    override fun getItemViewType(position: Int): Int = item(position)?.presentType?.ordinal ?: -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder = RecommendedSessionViewHolder(
        RecommendationsSessionListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        SessionPresentType.entries.getOrElse(viewType) { SessionPresentType.Session },
        onItemSelect = { item(it)?.let(actions::onItemDetail) },
        onSchedule = { item(it)?.let(actions::onSchedule) },
        itemClickListener = this,
        onExhibitorClick = { item(it)?.let(actions::onExhibitor) },
    )

    /**
     * Gives null for anything that is not session content, so actions on such positions do
     * nothing.
     */
    fun item(position: Int): SessionListItem? = (peek(position) as? PagedPresentModel.Content)?.item as? SessionListItem

    /**
     * Called by the holder through `itemClickListener`.
     */
    override fun onAddToBasket(position: Int) { item(position)?.let(actions::onAddToBasket) }
    override fun onGoToMeeting(position: Int) { item(position)?.let(actions::onGoToMeeting) }
}
