/*
 * Deletes the bought row whose session equals the entity's session. Only that field is bound, so
 * the rest of the entity has no effect on which row is removed.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.user.UserSessionBoughtEntity

import androidx.sqlite.SQLiteStatement

internal class UserSessionBoughtDeleteAdapter : EntityDeleteOrUpdateAdapter<UserSessionBoughtEntity>() {
    protected override fun createQuery(): String = "DELETE FROM `user_session_bought` WHERE `session` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: UserSessionBoughtEntity) {
        statement.bindLong(1, entity.session)
    }
}
