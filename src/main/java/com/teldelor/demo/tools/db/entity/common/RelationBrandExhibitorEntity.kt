/*
 * Join row between exhibitor and brand, keyed by the pair.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity

@Entity(tableName = "relation_brand_exhibitor", primaryKeys = ["exhibitor", "brand"])
data class RelationBrandExhibitorEntity(
    val exhibitor: Long,
    val brand: Long,
) {
    /**
     * These strings repeat the annotation's names by hand for query text, so renaming the table or
     * a column means changing both places.
     */
    companion object {
        const val TABLE_NAME = "relation_brand_exhibitor"
        const val COL_BRAND = "brand"
        const val COL_EXHIBITOR = "exhibitor"
    }
}
