/*
 * Updates the session row matched by the entity's id. Because id is the only column, the SET and
 * WHERE placeholders both receive the same id: the first as the new value and the second as the
 * key.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.user.UserSessionEntity

import androidx.sqlite.SQLiteStatement

internal class UserSessionUpdateAdapter : EntityDeleteOrUpdateAdapter<UserSessionEntity>() {
    protected override fun createQuery(): String = "UPDATE OR ABORT `user_session` SET `id` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: UserSessionEntity) {
        statement.bindLong(1, entity.id.toLong())
        // key for the WHERE clause
        statement.bindLong(2, entity.id.toLong())
    }
}
