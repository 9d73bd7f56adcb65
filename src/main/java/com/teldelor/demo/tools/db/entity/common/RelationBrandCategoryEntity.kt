/*
 * Brand to category link whose key lists category first, so its index leads with category.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity

@Entity(tableName = "relation_brand_category", primaryKeys = ["category", "brand"])
data class RelationBrandCategoryEntity(
    val brand: Long,
    val category: Long,
)
