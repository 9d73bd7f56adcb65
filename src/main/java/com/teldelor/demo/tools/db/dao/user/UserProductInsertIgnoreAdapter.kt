/*
 * Inserts a user_product row from the entity's id. With INSERT OR IGNORE, the insert is skipped
 * without error when that id already exists, and the old row is kept.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.teldelor.demo.tools.db.entity.user.UserProductEntity

internal class UserProductInsertIgnoreAdapter : EntityInsertAdapter<UserProductEntity>() {
    override fun createQuery(): String = "INSERT OR IGNORE INTO `user_product` (`id`) VALUES (?)"

    override fun bind(statement: SQLiteStatement, entity: UserProductEntity) {
        statement.bindLong(1, entity.id.toLong())
    }
}
