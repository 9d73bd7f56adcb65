/*
 * Room table holding one rating per meeting and account. Rate and like default to 0, like is
 * stored in the rlike column, and not_take_place defaults to false.
 */
package com.teldelor.demo.tools.db.entity.user

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "user_meeting_rating", primaryKeys = ["meeting", "account"])
data class UserMeetingRatingEntity(
    val meeting: Long,
    val account: Long,
    val rate: Long = 0,
    @ColumnInfo(name = "rlike") val like: Long = 0,
    val notes: String? = null,
    @ColumnInfo(name = "not_take_place") val notTakePlace: Boolean = false,
)
