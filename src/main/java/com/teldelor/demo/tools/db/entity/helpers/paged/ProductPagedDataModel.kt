/*
 * Gives a product list row its analytic identity as a Product and uses the product id as the
 * favourite key. favoriteState keeps the interface default of both flags false.
 */
package com.teldelor.demo.tools.db.entity.helpers.paged

import com.teldelor.demo.tools.analytics.socket.types.ObjectType

/** A row of the product list with the user's favourite state and its progress flag. */
data class ProductPagedDataModel(
    val id: Long,
    val name: String?,
    val image: String?,
    val exhibitor: Long?,
    val favorite: Boolean,
    val progress: Boolean,
) : FavouriteAnalyticInterface {
    override val analyticActionInfo: AnalyticActionInfo get() = AnalyticActionInfo(ObjectType.Product, id)
    override val idFavorite: Long get() = id
}
