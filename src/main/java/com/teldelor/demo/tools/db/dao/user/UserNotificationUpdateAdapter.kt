/*
 * Writes a notification's read flag by id. The id fills both the SET and WHERE slots, so the key
 * is rewritten to itself, and isRead is stored as 1 or 0 in readed.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import com.teldelor.demo.tools.db.entity.user.UserNotificationEntity

internal class UserNotificationUpdateAdapter :
    EntityDeleteOrUpdateAdapter<UserNotificationEntity.UserNotificationReadedUpdate>() {
    /**
     * OR ABORT makes a constraint conflict undo only this statement.
     */
    override fun createQuery(): String =
        "UPDATE OR ABORT `user_notification` SET `id` = ?,`readed` = ? WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: UserNotificationEntity.UserNotificationReadedUpdate) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, if (entity.isRead) 1L else 0L)
        statement.bindLong(3, entity.id.toLong())
    }
}
