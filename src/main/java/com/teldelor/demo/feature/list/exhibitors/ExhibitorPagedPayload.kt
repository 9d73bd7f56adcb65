/*
 * Groups the display values for one exhibitor entry: title, extra text, new and parent flags,
 * stands, tags, two images and favourite state.
 */
package com.teldelor.demo.feature.list.exhibitors

import com.teldelor.demo.feature.list.core.FavoriteState
import com.teldelor.demo.tools.db.entity.helpers.paged.StandHallPresenter
import com.teldelor.demo.tools.db.entity.helpers.paged.TagPresenter
import com.teldelor.libraries.utils.helpers.AppString
import com.teldelor.libraries.utils.interfaces.Imaginable

/**
 * As a data class, equality covers all nine fields, and any field may be null.
 */
data class ExhibitorPagedPayload(
    val title: CharSequence?,
    val extraInfo: AppString?,
    val isNew: Boolean?,
    val stands: List<StandHallPresenter>?,
    val tags: List<TagPresenter>?,
    val photoHelper: Imaginable?,
    val headerImageHelper: Imaginable?,
    val favorite: FavoriteState?,
    val isParent: Boolean?
)
