/*
 * Room table of the user's session basket, keyed by the session column, so each session appears
 * once. The id field defaults to 0 and is not the key.
 */
package com.teldelor.demo.tools.db.entity.user

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_session_basket")
data class UserSessionBasketEntity(
    val id: Int = 0,
    @ColumnInfo(name = "event_id") val eventId: Long = 0,
    @ColumnInfo(name = "account_id") val account: Long = 0,
    @PrimaryKey @ColumnInfo(name = "session") val sessionId: Long,
    @ColumnInfo(name = "update_timestamp") val timestamp: Long = 0,
)
