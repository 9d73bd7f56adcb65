/*
 * Room row for a visitor category: five feature switches that default to false and two optional
 * chat limits, each mapped from a snake_case column.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "visitor_category")
data class VisitorCategoryEntity(
    @PrimaryKey val id: Long,
    val title: String? = null,
    @ColumnInfo(name = "hide_meetings") val hideMeetings: Boolean = false,
    @ColumnInfo(name = "hide_matchmaking") val hideMatchmaking: Boolean = false,
    @ColumnInfo(name = "hide_delegates") val hideDelegates: Boolean = false,
    @ColumnInfo(name = "enable_table_meetings") val enableTableMeetings: Boolean = false,
    @ColumnInfo(name = "disable_front_list") val disableFrontList: Boolean = false,
    @ColumnInfo(name = "chat_limitation_per_day") val chatDayLimit: Int? = null,
    @ColumnInfo(name = "chat_limitation_total") val chatTotalLimit: Int? = null,
)
