/*
 * Room row for a meeting tag: a numeric id and an optional title.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "meeting_tag")
data class MeetingTagEntity(
    @PrimaryKey val id: Long,
    val title: String? = null,
)
