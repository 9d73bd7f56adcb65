/*
 * Join row linking an exhibitor to a category; the Kotlin property is account, but the stored
 * column is exhibitor.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "relation_exhibitor_category_activity", primaryKeys = ["exhibitor", "category"])
data class RelationExhibitorCategoryActivityEntity(
    @ColumnInfo(name = "exhibitor") val account: Long,
    val category: Long,
) {
    /**
     * COL_EXHIBITOR names the stored column, which queries must use instead of the property name
     * account.
     */
    companion object {
        const val TABLE_NAME = "relation_exhibitor_category_activity"
        const val COL_EXHIBITOR = "exhibitor"
        const val COL_CATEGORY = "category"
    }
}
