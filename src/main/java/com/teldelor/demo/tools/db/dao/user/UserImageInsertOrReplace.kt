/*
 * Writes `user_image` rows by id. If the id clashes, the old row is replaced and unlisted columns
 * get their defaults.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityInsertAdapter
import com.teldelor.demo.tools.db.entity.user.UserImageEntity
import androidx.sqlite.SQLiteStatement

/**
 * The adapter carries no state, so one instance can bind any number of entities.
 */
class UserImageInsertOrReplace : EntityInsertAdapter<UserImageEntity>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `user_image` (`id`) VALUES (?)"

    override fun bind(statement: SQLiteStatement, entity: UserImageEntity) {
        statement.bindLong(1, entity.id)
    }
}
