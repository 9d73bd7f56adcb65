/*
 * Room table holding one rating per session: rating defaults to 0, place defaults to false, and
 * notes are optional.
 */
package com.teldelor.demo.tools.db.entity.user

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_session_rating")
data class UserSessionRatingEntity(
    @PrimaryKey val session: Long,
    val rating: Int = 0,
    val notes: String? = null,
    val place: Boolean = false,
)
