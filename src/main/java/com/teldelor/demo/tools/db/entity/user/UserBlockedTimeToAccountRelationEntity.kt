/*
 * Links blocked times to accounts. The pair of blocked_time and account is the key, so each link
 * exists only once.
 */
package com.teldelor.demo.tools.db.entity.user

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "user_blockedtime_to_account_relation", primaryKeys = ["blocked_time", "account"])
data class UserBlockedTimeToAccountRelationEntity(
    @ColumnInfo(name = "blocked_time") val blockedTime: Long,
    val account: Long,
)
