/*
 * Update statement for `user_image` that locates a row by id and sets id as its only column.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter
import com.teldelor.demo.tools.db.entity.user.UserImageEntity
import androidx.sqlite.SQLiteStatement

class UserImageUpdate : EntityDeleteOrUpdateAdapter<UserImageEntity>() {
    override fun createQuery(): String =
        "UPDATE OR ABORT `user_image` SET `id` = ? WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: UserImageEntity) {
        statement.bindLong(1, entity.id)
        // Both placeholders take the same id, so the key written is the key that was matched.
        statement.bindLong(2, entity.id)
    }
}
