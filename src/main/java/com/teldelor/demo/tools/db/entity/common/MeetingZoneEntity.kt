/*
 * Room row for a meeting zone; capacity is non-null and defaults to 0, and the other fields are
 * optional.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "meeting_zone")
data class MeetingZoneEntity(
    @PrimaryKey val id: Long,
    val title: String? = null,
    val location: String? = null,
    val capacity: Long = 0,
    val color: String? = null,
)
