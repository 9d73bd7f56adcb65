/*
 * Product to category link keyed by its own id, so one pair can be stored under several ids; both
 * sides default to 0.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "relation_product_category")
data class RelationProductCategoryEntity(
    @PrimaryKey val id: Long,
    val product: Long = 0,
    val category: Long = 0,
)
