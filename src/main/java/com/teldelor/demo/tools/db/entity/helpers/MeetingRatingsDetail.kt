/*
 * Loads a user meeting with its ratings, matching UserMeetingRatingEntity.meeting to the meeting's
 * id. A meeting without ratings gets an empty list.
 */
package com.teldelor.demo.tools.db.entity.helpers

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Relation
import com.teldelor.demo.tools.db.entity.user.UserMeetingEntity
import com.teldelor.demo.tools.db.entity.user.UserMeetingRatingEntity

data class MeetingRatingsDetail(
    @Embedded val meeting: UserMeetingEntity,
    @Relation(parentColumn = "id", entityColumn = "meeting") val ratings: List<UserMeetingRatingEntity>,
)
