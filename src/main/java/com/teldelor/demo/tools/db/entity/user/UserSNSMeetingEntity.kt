/*
 * Room table of SNS meetings keyed by id, each optionally tied to a session, user and start time.
 */
package com.teldelor.demo.tools.db.entity.user

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_sns_meeting_table")
data class UserSNSMeetingEntity(
    @PrimaryKey val id: Long,
    val session_id: Long? = null,
    val user_id: Long? = null,
    val start_time: Long? = null,
)
