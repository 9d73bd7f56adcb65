/*
 * Wraps a ProductEntity as a Parcelable, so it can travel in an Intent or Bundle. It exposes the
 * product's id, name and exhibitor under shorter names, and its analytic action marks an opening
 * as a Product with the product id.
 */
package com.teldelor.demo.tools.db.entity.helpers

import android.os.Parcelable
import androidx.room.Embedded
import com.teldelor.demo.tools.analytics.socket.types.ObjectType
import com.teldelor.demo.tools.db.entity.common.ProductEntity
import com.teldelor.demo.tools.db.entity.helpers.paged.AnalyticActionInfo
import com.teldelor.demo.tools.db.entity.helpers.paged.AnalyticActionInfoInterface
import kotlinx.parcelize.Parcelize

/** A product as a profile is opened with it: its id, title and exhibitor. */
@Parcelize
data class ProductLiteDbModel(@Embedded val product: ProductEntity) : Parcelable, AnalyticActionInfoInterface {
    val id: Long get() = product.id
    /**
     * Reads the entity's name column, so it is null whenever the product has no name.
     */
    val title: String? get() = product.name
    val exhibitorId: Long? get() = product.exhibitor
    /**
     * Built anew on every read, so it always follows the current product id.
     */
    override val analyticActionInfo: AnalyticActionInfo get() = AnalyticActionInfo(ObjectType.Product, id)
}
