/*
 * Adds `user_media` rows by id. When the id is already stored, the existing row stays and the
 * insert is skipped.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityInsertAdapter
import com.teldelor.demo.tools.db.entity.user.UserMediaEntity
import androidx.sqlite.SQLiteStatement

class UserMediaInsertOrIgnore : EntityInsertAdapter<UserMediaEntity>() {
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `user_media` (`id`) VALUES (?)"

    override fun bind(statement: SQLiteStatement, entity: UserMediaEntity) {
        // Index 1 matches the single VALUES placeholder.
        statement.bindLong(1, entity.id)
    }
}
