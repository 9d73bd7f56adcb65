/*
 * Gives list items an analytic identity. AnalyticActionInfo pairs an ObjectType with an id, and
 * items expose it through AnalyticActionInfoInterface. FavouriteAnalyticInterface adds the id a
 * favourite is stored under, plus a favourite state whose default has both flags false.
 */
package com.teldelor.demo.tools.db.entity.helpers.paged

import com.teldelor.demo.feature.list.core.FavoriteState
import com.teldelor.demo.tools.analytics.socket.types.ObjectType

/** The object that an analytic action is about. */
data class AnalyticActionInfo(val type: ObjectType, val id: Long)

/** An item whose opening is recorded as an analytic action. */
interface AnalyticActionInfoInterface {
    val analyticActionInfo: AnalyticActionInfo
}

/** An item that the user can favourite, stored under [idFavorite]. */
interface FavouriteAnalyticInterface : AnalyticActionInfoInterface {
    val idFavorite: Long
    val favoriteState: FavoriteState get() = FavoriteState(false, false)
}
