/*
 * Inserts a user_product row from the entity's id. With INSERT OR REPLACE, an existing row with
 * that id is replaced instead of causing a failure.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.teldelor.demo.tools.db.entity.user.UserProductEntity

internal class UserProductInsertAdapter : EntityInsertAdapter<UserProductEntity>() {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `user_product` (`id`) VALUES (?)"

    override fun bind(statement: SQLiteStatement, entity: UserProductEntity) {
        statement.bindLong(1, entity.id.toLong())
    }
}
