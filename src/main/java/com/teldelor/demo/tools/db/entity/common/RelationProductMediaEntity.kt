/*
 * Links a product to media content; the property exhibitor is stored in the product column.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "relation_product_media", primaryKeys = ["product", "content"])
data class RelationProductMediaEntity(
    @ColumnInfo(name = "product") val exhibitor: Long,
    val content: Long,
)
