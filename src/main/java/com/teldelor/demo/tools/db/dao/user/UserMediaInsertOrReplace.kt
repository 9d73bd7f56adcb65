/*
 * Writes `user_media` rows by id. When the id is taken, SQLite deletes the old row before
 * inserting.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityInsertAdapter
import com.teldelor.demo.tools.db.entity.user.UserMediaEntity
import androidx.sqlite.SQLiteStatement

class UserMediaInsertOrReplace : EntityInsertAdapter<UserMediaEntity>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `user_media` (`id`) VALUES (?)"

    override fun bind(statement: SQLiteStatement, entity: UserMediaEntity) {
        // Only id is bound, so a replaced row keeps nothing but its id.
        statement.bindLong(1, entity.id)
    }
}
