/*
 * Room table of meeting and account pairs for check-ins; each pair is stored once.
 */
package com.teldelor.demo.tools.db.entity.user

import androidx.room.Entity

@Entity(tableName = "user_meeting_checkin", primaryKeys = ["meeting", "account"])
data class UserMeetingCheckinRelationEntity(
    val meeting: Long,
    val account: Long,
)
