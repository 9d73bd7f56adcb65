/*
 * Supplies the statement and binding Room uses to delete each `user_image` entity, matched by its
 * id.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter
import com.teldelor.demo.tools.db.entity.user.UserImageEntity
import androidx.sqlite.SQLiteStatement

class UserImageDelete : EntityDeleteOrUpdateAdapter<UserImageEntity>() {
    override fun createQuery(): String =
        "DELETE FROM `user_image` WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: UserImageEntity) {
        // This fills the only placeholder, the id in the WHERE clause.
        statement.bindLong(1, entity.id)
    }
}
