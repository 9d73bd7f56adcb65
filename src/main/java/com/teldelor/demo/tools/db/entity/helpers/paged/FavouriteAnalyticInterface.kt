package com.teldelor.demo.tools.db.entity.helpers.paged

import com.teldelor.demo.tools.analytics.socket.types.ObjectType

/** The object an analytic action tells of. */
data class AnalyticActionInfo(val type: ObjectType, val id: Long)

/** Something that can be made a favourite: the id the favourite is stored under, and what analytics report. */
interface FavouriteAnalyticInterface {
    val idFavorite: Long
    val analyticActionInfo: AnalyticActionInfo
}
