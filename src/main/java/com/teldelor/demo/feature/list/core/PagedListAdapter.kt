/*
 * Binds only Content rows to BindableViewHolders and diffs every row through Diff. Items that
 * implement EqualsInterface decide their own identity, content and payload, and other items fall
 * back to equals. On a partial rebind each payload goes to the holder's bind in turn.
 */
package com.teldelor.demo.feature.list.core

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.RequestBuilder
import com.teldelor.libraries.utils.interfaces.Imaginable

/**
 * The adapter of a paged list: subclasses make the holders; rows are diffed through their
 * [EqualsInterface] items, and a changed row gets only the payload of what changed.
 */
abstract class PagedListAdapter(
    @Suppress("UNUSED_PARAMETER") glideRequest: (Imaginable) -> RequestBuilder<*>,
) : PagingDataAdapter<PagedPresentModel, BindableViewHolder>(Diff) {

    /**
     * Placeholders and rows that are not Content are left unbound.
     */
    override fun onBindViewHolder(holder: BindableViewHolder, position: Int) {
        (getItem(position) as? PagedPresentModel.Content)?.let { holder.bind(it, null) }
    }

    override fun onBindViewHolder(holder: BindableViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = getItem(position) as? PagedPresentModel.Content ?: return
        // An empty payload list means a full bind. Otherwise each payload is bound in order, so
        // two queued changes bind twice and recolour twice.
        if (payloads.isEmpty()) holder.bind(item, null) else payloads.forEach { holder.bind(item, it) }
    }

    private object Diff : DiffUtil.ItemCallback<PagedPresentModel>() {
        override fun areItemsTheSame(oldItem: PagedPresentModel, newItem: PagedPresentModel): Boolean {
            val old = (oldItem as? PagedPresentModel.Content)?.item
            val new = (newItem as? PagedPresentModel.Content)?.item
            // With EqualsInterface the old item alone decides and view types are not compared.
            // Otherwise the items must be equal and their view types must match.
            return if (old is EqualsInterface) old.isEqualItem(new) else old == new && oldItem.viewType == newItem.viewType
        }

        override fun areContentsTheSame(oldItem: PagedPresentModel, newItem: PagedPresentModel): Boolean {
            // Rows that are not Content compare by data class equality.
            if (oldItem !is PagedPresentModel.Content || newItem !is PagedPresentModel.Content) return oldItem == newItem
            val old = oldItem.item
            val new = newItem.item
            val same = if (old is EqualsInterface && new is EqualsInterface) old.isEqualContent(new) else old == new
            // A change in the connection flag or the colours counts as a content change, so such
            // rows rebind even when the item is unchanged.
            return same && oldItem.connectVisible == newItem.connectVisible && oldItem.colors == newItem.colors
        }

        /**
         * DiffUtil asks for this only when the items are the same but their contents differ. Null,
         * for items without EqualsInterface, leads to a full rebind.
         */
        override fun getChangePayload(oldItem: PagedPresentModel, newItem: PagedPresentModel): Any? =
            ((newItem as? PagedPresentModel.Content)?.item as? EqualsInterface)
                ?.payloadBy((oldItem as? PagedPresentModel.Content)?.item as? EqualsInterface)
    }
}
