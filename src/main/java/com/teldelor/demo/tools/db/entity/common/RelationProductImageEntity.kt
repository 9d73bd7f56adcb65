/*
 * Links a product to content; the property is named exhibitor, but it fills the product column.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "relation_product_image", primaryKeys = ["product", "content"])
data class RelationProductImageEntity(
    @ColumnInfo(name = "product") val exhibitor: Long,
    val content: Long,
)
