/*
 * Deletes the user_product row whose id matches the entity's id, bound as a long; an id with no
 * row changes nothing.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import com.teldelor.demo.tools.db.entity.user.UserProductEntity

internal class UserProductDeletionAdapter : EntityDeleteOrUpdateAdapter<UserProductEntity>() {
    override fun createQuery(): String = "DELETE FROM `user_product` WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: UserProductEntity) {
        statement.bindLong(1, entity.id.toLong())
    }
}
