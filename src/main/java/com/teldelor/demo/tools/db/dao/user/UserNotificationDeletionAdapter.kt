/*
 * Deletes the user_notification row whose id matches the entity's id, widened with toLong for
 * bindLong; an id with no row deletes nothing.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import com.teldelor.demo.tools.db.entity.user.UserNotificationEntity

internal class UserNotificationDeletionAdapter : EntityDeleteOrUpdateAdapter<UserNotificationEntity>() {
    override fun createQuery(): String = "DELETE FROM `user_notification` WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: UserNotificationEntity) {
        statement.bindLong(1, entity.id.toLong())
    }
}
