/*
 * Join row of exhibitor and category keyed by that pair; id is an ordinary column that defaults to
 * 0, so rows differing only in id still collide on the key.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity

@Entity(tableName = "relation_exhibitor_category", primaryKeys = ["exhibitor", "category"])
data class RelationExhibitorCategoryEntity(
    val id: Long = 0,
    val exhibitor: Long,
    val category: Long,
) {
    companion object {
        const val TABLE_NAME = "relation_exhibitor_category"
        const val COL_EXHIBITOR = "exhibitor"
        const val COL_CATEGORY = "category"
    }
}
