/*
 * Defines the rows the paged adapter shows and the event settings they depend on. Content wraps
 * any item with the connection flag and colours, and the diff compares all three. A change of
 * either setting therefore rebinds every remapped row.
 */
package com.teldelor.demo.feature.list.core

import com.teldelor.demo.models.config.ColorsConfig

/** The kinds of rows of a paged list; the ordinal is the row's view type. */
enum class PagerPresentViewType { Content, Internal }

/** A row of a paged list as the adapter shows it. */
sealed class PagedPresentModel {
    /**
     * Nullable, though Content always sets it; the diff compares it only for items without
     * EqualsInterface.
     */
    abstract val viewType: PagerPresentViewType?

    /** An item of the list, with whether it offers to connect, in the event's colours; an [PagerPresentViewType.Internal] one holds a nested list. */
    data class Content(val item: Any, val connectVisible: Boolean, val colors: ColorsConfig,
                       override val viewType: PagerPresentViewType = PagerPresentViewType.Content) : PagedPresentModel()
}

/** The settings of the event that the lists' rows depend on. */
data class PagedAppConfig(val colors: ColorsConfig? = null, val enableConnection: Boolean = false)

/** What a paged source is asked for. */
sealed class PagingSourceParameters {
    object Empty : PagingSourceParameters()
}
