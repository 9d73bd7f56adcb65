/*
 * Rewrites all five fields of the basket row whose session equals the entity's sessionId. A
 * constraint violation aborts the statement and undoes its changes.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.user.UserSessionBasketEntity

import androidx.sqlite.SQLiteStatement

internal class UserSessionBasketUpdateAdapter : EntityDeleteOrUpdateAdapter<UserSessionBasketEntity>() {
    /**
     * There are six placeholders: five SET values, then the WHERE key. The session column is
     * written with the same value it is matched by, so this update never changes a row's session.
     */
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `user_session_basket` SET `id` = ?,`event_id` = ?,`account_id` = ?,`session` = ?,`update_timestamp` = ? WHERE `session` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: UserSessionBasketEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.eventId)
        statement.bindLong(3, entity.account)
        statement.bindLong(4, entity.sessionId)
        statement.bindLong(5, entity.timestamp)
        // key for the WHERE clause
        statement.bindLong(6, entity.sessionId)
    }
}
