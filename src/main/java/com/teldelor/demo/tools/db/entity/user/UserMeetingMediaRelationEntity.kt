/*
 * Room table linking meetings to media ids; each meeting and media pair is stored once.
 */
package com.teldelor.demo.tools.db.entity.user

import androidx.room.Entity

@Entity(tableName = "user_meeting_media", primaryKeys = ["meeting", "media"])
data class UserMeetingMediaRelationEntity(
    val meeting: Long,
    val media: Long,
)
