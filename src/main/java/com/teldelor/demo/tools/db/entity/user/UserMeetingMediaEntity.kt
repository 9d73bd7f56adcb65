/*
 * Room table of media items per meeting, keyed by meeting and item id together. The same item id
 * can recur under different meetings; url and title are optional.
 */
package com.teldelor.demo.tools.db.entity.user

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "user_meeting_media_info", primaryKeys = ["meeting_id", "id"])
data class UserMeetingMediaEntity(
    @ColumnInfo(name = "meeting_id") val meetingId: Long,
    val id: Long,
    val url: String? = null,
    val title: String? = null,
)
