/*
 * One user_blocked_time row per id, holding start and end times, subject, description, creator and
 * an account_owner flag, all nullable.
 */
package com.teldelor.demo.tools.db.entity.user

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_blocked_time")
data class UserBlockedTimeEntity(
    @PrimaryKey val id: Long,
    val start_time: Long? = null,
    val end_time: Long? = null,
    val subject: String? = null,
    val description: String? = null,
    val creator: Long? = null,
    val account_owner: Boolean? = null,
)
