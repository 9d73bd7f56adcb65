/*
 * Supplies the statement and binding Room uses to delete `user_media` rows one entity at a time,
 * matched by id.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter
import com.teldelor.demo.tools.db.entity.user.UserMediaEntity
import androidx.sqlite.SQLiteStatement

class UserMediaDelete : EntityDeleteOrUpdateAdapter<UserMediaEntity>() {
    override fun createQuery(): String =
        "DELETE FROM `user_media` WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: UserMediaEntity) {
        // This binds the entity's id to the WHERE placeholder.
        statement.bindLong(1, entity.id)
    }
}
