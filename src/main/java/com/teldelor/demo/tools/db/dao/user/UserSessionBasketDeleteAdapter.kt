/*
 * Removes one basket row per entity by matching the session column, so only the entity's sessionId
 * reaches SQLite and every other field of the entity is ignored.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.user.UserSessionBasketEntity

import androidx.sqlite.SQLiteStatement

internal class UserSessionBasketDeleteAdapter : EntityDeleteOrUpdateAdapter<UserSessionBasketEntity>() {
    protected override fun createQuery(): String = "DELETE FROM `user_session_basket` WHERE `session` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: UserSessionBasketEntity) {
        // SQLite placeholders are 1-based, so index 1 is the single `?` in the WHERE clause.
        statement.bindLong(1, entity.sessionId)
    }
}
