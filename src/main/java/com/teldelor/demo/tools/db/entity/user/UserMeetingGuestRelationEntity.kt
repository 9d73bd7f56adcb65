/*
 * Room table linking meetings to guest accounts; each meeting and account pair is stored once.
 */
package com.teldelor.demo.tools.db.entity.user

import androidx.room.Entity

@Entity(tableName = "user_meeting_guest_relation", primaryKeys = ["meeting", "account"])
data class UserMeetingGuestRelationEntity(
    val meeting: Long,
    val account: Long,
)
