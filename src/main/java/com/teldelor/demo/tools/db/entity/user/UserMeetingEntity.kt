/*
 * Room table of the user's meetings keyed by id. Times, status, subject, location, creator and
 * table are each optional and default to null.
 */
package com.teldelor.demo.tools.db.entity.user

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_meeting")
data class UserMeetingEntity(
    @PrimaryKey val id: Long,
    val start_time: Long? = null,
    val end_time: Long? = null,
    val status: String? = null,
    val subject: String? = null,
    val location: String? = null,
    val creator: Long? = null,
    val table_id: Long? = null,
)
