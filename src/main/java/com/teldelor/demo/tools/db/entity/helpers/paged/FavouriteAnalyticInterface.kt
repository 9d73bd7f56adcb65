package com.teldelor.demo.tools.db.entity.helpers.paged

import com.teldelor.demo.tools.analytics.socket.types.ObjectType

/** The object an analytic action is about. */
data class AnalyticActionInfo(val type: ObjectType, val id: Long)

/** Something that can be favourited ([idFavorite]) and is reported to analytics. */
interface FavouriteAnalyticInterface {
    val analyticActionInfo: AnalyticActionInfo
    val idFavorite: Long
}
