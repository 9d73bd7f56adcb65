/*
 * Room entity for meeting_available, with one row per keyHash and time range.
 */
package com.teldelor.demo.tools.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * copy() keeps the original timestamp unless a new one is passed, because the default applies only
 * when constructing without it.
 */
@Entity(tableName = "meeting_available", primaryKeys = ["keyHash", "time_from", "time_to"])
data class MeetingAvailableTimeEntity(
    val keyHash: Int,
    @ColumnInfo(name = "time_from") val timeFrom: Long,
    @ColumnInfo(name = "time_to") val timeTo: Long,
    /** Unix seconds when the row was stored; deleteOldValues prunes by it. */
    val timestamp: Long = System.currentTimeMillis() / 1000,
)
