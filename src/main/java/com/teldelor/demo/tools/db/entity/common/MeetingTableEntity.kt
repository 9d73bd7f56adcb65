/*
 * Room row for a meeting table; zone is a non-null Long that defaults to 0.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "meeting_table")
data class MeetingTableEntity(
    @PrimaryKey val id: Long,
    val title: String? = null,
    val zone: Long = 0,
)
