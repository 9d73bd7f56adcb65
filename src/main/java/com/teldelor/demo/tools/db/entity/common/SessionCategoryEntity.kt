/*
 * Room row for a session category with a description, a color and a sort value.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "session_category")
data class SessionCategoryEntity(
    @PrimaryKey val id: Long,
    val title: String? = null,
    val description: String? = null,
    val color: String? = null,
    @ColumnInfo(name = "order_num") val `order`: Long = 0,
)
