/*
 * Links an exhibitor event session to a product id, once per pair.
 */
package com.teldelor.demo.tools.db.entity.exhibitorevent

import androidx.room.Entity

@Entity(tableName = "rel_exhibitorevent_product", primaryKeys = ["session", "product"])
data class RelationExhibitoreventProductEntity(
    val session: Long,
    val product: Long,
)
