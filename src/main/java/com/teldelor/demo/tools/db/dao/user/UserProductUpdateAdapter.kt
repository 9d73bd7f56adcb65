/*
 * Updates a user_product row by id, binding the same id to the SET and WHERE slots. Because id is
 * the only column written, the row's contents stay the same, and an id with no row updates
 * nothing.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import com.teldelor.demo.tools.db.entity.user.UserProductEntity

internal class UserProductUpdateAdapter : EntityDeleteOrUpdateAdapter<UserProductEntity>() {
    override fun createQuery(): String =
        "UPDATE OR ABORT `user_product` SET `id` = ? WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: UserProductEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.id.toLong())
    }
}
