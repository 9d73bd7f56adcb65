/*
 * Room row for an exhibitor category with feature switches; each snake_case column maps to a
 * camelCase property through ColumnInfo.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "exhibitor_category")
data class ExhibitorCategoryEntity(
    @PrimaryKey val id: Long,
    val name: String? = null,
    @ColumnInfo(name = "hide_meetings") val hideMeetings: Boolean = false,
    @ColumnInfo(name = "disable_buyers_list") val disableBuyersList: Boolean = false,
    @ColumnInfo(name = "enable_table_meetings") val enableTableMeetings: Boolean = false,
    @ColumnInfo(name = "chat_limitation_per_day") val chatDayLimit: Int? = null,
    @ColumnInfo(name = "chat_limitation_total") val chatTotalLimit: Int? = null,
)
