/*
 * Room table linking meetings to image ids; the pair is the key, so it is stored once.
 */
package com.teldelor.demo.tools.db.entity.user

import androidx.room.Entity

@Entity(tableName = "user_meeting_image", primaryKeys = ["meeting", "image"])
data class UserMeetingImageRelationEntity(
    val meeting: Long,
    val image: Long,
)
