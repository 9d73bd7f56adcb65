/*
 * Writes a basket entity as a new row, binding its five fields in the order of the query's column
 * list. SQLite skips a row that would break a key or unique constraint, without raising an error.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityInsertAdapter

import com.teldelor.demo.tools.db.entity.user.UserSessionBasketEntity

import androidx.sqlite.SQLiteStatement

internal class UserSessionBasketInsertOrIgnoreAdapter : EntityInsertAdapter<UserSessionBasketEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR IGNORE INTO `user_session_basket` (`id`,`event_id`,`account_id`,`session`,`update_timestamp`) VALUES (?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: UserSessionBasketEntity) {
        // Each index must match the position of its column in the INSERT list; index 4, the
        // session, is the value that the delete and update adapters match on.
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.eventId)
        statement.bindLong(3, entity.account)
        statement.bindLong(4, entity.sessionId)
        statement.bindLong(5, entity.timestamp)
    }
}
