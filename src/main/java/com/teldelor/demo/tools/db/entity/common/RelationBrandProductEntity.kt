/*
 * Join row between product and brand, keyed by the pair.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity

@Entity(tableName = "relation_brand_product", primaryKeys = ["product", "brand"])
data class RelationBrandProductEntity(
    val product: Long,
    val brand: Long,
) {
    /**
     * The table and column names are copied from the annotation, so both must change together.
     */
    companion object {
        const val TABLE_NAME = "relation_brand_product"
        const val COL_BRAND = "brand"
    }
}
