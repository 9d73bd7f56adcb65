/*
 * Update statement for `user_media` that finds the row by id and writes id back as its only
 * column.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter
import com.teldelor.demo.tools.db.entity.user.UserMediaEntity
import androidx.sqlite.SQLiteStatement

class UserMediaUpdate : EntityDeleteOrUpdateAdapter<UserMediaEntity>() {
    override fun createQuery(): String =
        "UPDATE OR ABORT `user_media` SET `id` = ? WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: UserMediaEntity) {
        statement.bindLong(1, entity.id)
        // SET and WHERE both get `entity.id`, so the row is matched by its current key and keeps
        // it.
        statement.bindLong(2, entity.id)
    }
}
