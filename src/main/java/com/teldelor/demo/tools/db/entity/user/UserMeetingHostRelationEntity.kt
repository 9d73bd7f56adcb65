/*
 * Room table linking meetings to host accounts; each meeting and account pair is stored once.
 */
package com.teldelor.demo.tools.db.entity.user

import androidx.room.Entity

@Entity(tableName = "user_meeting_host_relation", primaryKeys = ["meeting", "account"])
data class UserMeetingHostRelationEntity(
    val meeting: Long,
    val account: Long,
)
