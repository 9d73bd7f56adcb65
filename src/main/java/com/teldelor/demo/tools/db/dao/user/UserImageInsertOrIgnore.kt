/*
 * Adds `user_image` rows by id. If a row with the same id already exists, the insert is dropped
 * silently.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityInsertAdapter
import com.teldelor.demo.tools.db.entity.user.UserImageEntity
import androidx.sqlite.SQLiteStatement

class UserImageInsertOrIgnore : EntityInsertAdapter<UserImageEntity>() {
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `user_image` (`id`) VALUES (?)"

    override fun bind(statement: SQLiteStatement, entity: UserImageEntity) {
        // Only id is bound, because the statement writes no other column.
        statement.bindLong(1, entity.id)
    }
}
