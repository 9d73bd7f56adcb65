/*
 * Named string values per meeting and account. Several rows may share a pair, because the key is
 * an id that Room generates when a row is inserted with 0.
 */
package com.teldelor.demo.tools.db.entity.user

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_meeting_rating_field")
data class UserMeetingRatingFieldEntity(
    val meeting: Long = 0,
    val account: Long = 0,
    val name: String = "",
    @ColumnInfo(name = "value") val _value: String = "",
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
)
