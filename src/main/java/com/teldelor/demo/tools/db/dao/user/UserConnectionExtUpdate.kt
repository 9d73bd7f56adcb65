/*
 * Builds the update Room runs for a `user_connection_ext` entity: it finds the row by id, and id
 * is the only column it writes.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter
import com.teldelor.demo.tools.db.entity.user.UserConnectionExtEntity
import androidx.sqlite.SQLiteStatement

class UserConnectionExtUpdate : EntityDeleteOrUpdateAdapter<UserConnectionExtEntity>() {
    override fun createQuery(): String =
        "UPDATE OR ABORT `user_connection_ext` SET `id` = ? WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: UserConnectionExtEntity) {
        statement.bindLong(1, entity.id)
        // The WHERE placeholder gets the same id as the SET placeholder, so the row is matched by
        // its current key and keeps that key. OR ABORT undoes this statement if a constraint
        // fails.
        statement.bindLong(2, entity.id)
    }
}
