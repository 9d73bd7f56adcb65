/*
 * Deletes the session row whose id equals the entity's id, widened with toLong() before binding.
 * No other field is read.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.user.UserSessionEntity

import androidx.sqlite.SQLiteStatement

internal class UserSessionDeleteAdapter : EntityDeleteOrUpdateAdapter<UserSessionEntity>() {
    protected override fun createQuery(): String = "DELETE FROM `user_session` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: UserSessionEntity) {
        statement.bindLong(1, entity.id.toLong())
    }
}
