/*
 * Builds the insert that writes `user_connection_ext` rows by id. On a key conflict, SQLite
 * deletes the existing row and inserts a new one, and any columns not listed here take their
 * defaults.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityInsertAdapter
import com.teldelor.demo.tools.db.entity.user.UserConnectionExtEntity
import androidx.sqlite.SQLiteStatement

class UserConnectionExtInsertOrReplace : EntityInsertAdapter<UserConnectionExtEntity>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `user_connection_ext` (`id`) VALUES (?)"

    override fun bind(statement: SQLiteStatement, entity: UserConnectionExtEntity) {
        statement.bindLong(1, entity.id)
    }
}
