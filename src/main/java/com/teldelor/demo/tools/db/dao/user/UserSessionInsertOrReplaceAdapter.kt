/*
 * Inserts a session row that holds only the entity's id. On a key or unique conflict, SQLite
 * deletes the clashing row first, so the insert does not fail for that reason.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityInsertAdapter

import com.teldelor.demo.tools.db.entity.user.UserSessionEntity

import androidx.sqlite.SQLiteStatement

internal class UserSessionInsertOrReplaceAdapter : EntityInsertAdapter<UserSessionEntity>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `user_session` (`id`) VALUES (?)"

    protected override fun bind(statement: SQLiteStatement, entity: UserSessionEntity) {
        statement.bindLong(1, entity.id.toLong())
    }
}
