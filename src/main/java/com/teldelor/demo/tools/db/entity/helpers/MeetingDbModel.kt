/*
 * Loads a user meeting with its hosts and guests. Room reads the embedded UserMeetingEntity, then
 * fills each list from its relation table, matching that table's meeting column to the meeting's
 * id. A list with no matching rows comes back empty.
 */
package com.teldelor.demo.tools.db.entity.helpers

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Relation
import com.teldelor.demo.tools.db.entity.user.UserMeetingEntity
import com.teldelor.demo.tools.db.entity.user.UserMeetingGuestRelationEntity
import com.teldelor.demo.tools.db.entity.user.UserMeetingHostRelationEntity

data class MeetingDbModel(
    @Embedded val meeting: UserMeetingEntity,
    @Relation(parentColumn = "id", entityColumn = "meeting") val hosts: List<UserMeetingHostRelationEntity>,
    @Relation(parentColumn = "id", entityColumn = "meeting") val guests: List<UserMeetingGuestRelationEntity>,
)
