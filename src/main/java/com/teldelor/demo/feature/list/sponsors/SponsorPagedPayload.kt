/*
 * Immutable value holder for one sponsor list entry: title, extra info, stands, categories, image
 * helper, favourite state and flags. Every field is nullable, and as a data class it compares
 * field by field.
 */
package com.teldelor.demo.feature.list.sponsors

import com.teldelor.demo.feature.list.core.FavoriteState
import com.teldelor.demo.tools.db.entity.helpers.paged.StandHallPresenter
import com.teldelor.demo.tools.db.entity.helpers.paged.TagPresenter
import com.teldelor.libraries.utils.helpers.AppString
import com.teldelor.libraries.utils.interfaces.Imaginable

data class SponsorPagedPayload(
    val title: CharSequence?,
    val extraInfo: AppString?,
    val stands: List<StandHallPresenter>?,
    val isNew: Boolean?,
    val categories: List<TagPresenter>?,
    val photoHelper: Imaginable?,
    val favorite: FavoriteState?,
    val hasAccount: Boolean?,
    val isPavilion: Boolean?
)
