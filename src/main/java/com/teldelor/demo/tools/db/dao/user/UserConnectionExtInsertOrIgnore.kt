/*
 * Builds the insert that adds `user_connection_ext` rows by id alone. When a row with that id
 * already exists, SQLite skips this row with no error and keeps the stored one.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityInsertAdapter
import com.teldelor.demo.tools.db.entity.user.UserConnectionExtEntity
import androidx.sqlite.SQLiteStatement

class UserConnectionExtInsertOrIgnore : EntityInsertAdapter<UserConnectionExtEntity>() {
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `user_connection_ext` (`id`) VALUES (?)"

    override fun bind(statement: SQLiteStatement, entity: UserConnectionExtEntity) {
        // `id` is the only column the statement lists, so it is the only value bound.
        statement.bindLong(1, entity.id)
    }
}
