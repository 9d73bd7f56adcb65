/*
 * Builds the SQL and bindings for deleting `user_connection_ext` rows by id. Room prepares the
 * statement from `createQuery` and calls `bind` once for each entity before running it.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter
import com.teldelor.demo.tools.db.entity.user.UserConnectionExtEntity
import androidx.sqlite.SQLiteStatement

class UserConnectionExtDelete : EntityDeleteOrUpdateAdapter<UserConnectionExtEntity>() {
    override fun createQuery(): String =
        "DELETE FROM `user_connection_ext` WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: UserConnectionExtEntity) {
        // SQLite parameter indexes start at 1, so index 1 fills the single placeholder in the
        // WHERE clause.
        statement.bindLong(1, entity.id)
    }
}
