/*
 * Room table of the user's notifications keyed by an Int id. Apart from the id every field is
 * nullable and defaults to null.
 */
package com.teldelor.demo.tools.db.entity.user

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_notification")
data class UserNotificationEntity(
    @PrimaryKey val id: Int,
    val readed: Boolean? = null,
    val uuid: String? = null,
    val action: String? = null,
    val connection: Int? = null,
    val meeting_status: Int? = null,
    val meeting: Int? = null,
    val session: Int? = null,
    val channel: Int? = null,
    val timeslot: Int? = null,
    val message: String? = null,
    val title: String? = null,
    val body: String? = null,
) {
    /**
     * Partial row for Room updates: id selects the notification and isRead is written to the
     * readed column.
     */
    data class UserNotificationReadedUpdate(val id: Int, @ColumnInfo(name = "readed") val isRead: Boolean)
}
