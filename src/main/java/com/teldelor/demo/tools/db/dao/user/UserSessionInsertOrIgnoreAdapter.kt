/*
 * Inserts a session row that holds only the entity's id. If the row would break a key or unique
 * constraint, SQLite skips it without error.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityInsertAdapter

import com.teldelor.demo.tools.db.entity.user.UserSessionEntity

import androidx.sqlite.SQLiteStatement

internal class UserSessionInsertOrIgnoreAdapter : EntityInsertAdapter<UserSessionEntity>() {
    protected override fun createQuery(): String = "INSERT OR IGNORE INTO `user_session` (`id`) VALUES (?)"

    protected override fun bind(statement: SQLiteStatement, entity: UserSessionEntity) {
        statement.bindLong(1, entity.id.toLong())
    }
}
