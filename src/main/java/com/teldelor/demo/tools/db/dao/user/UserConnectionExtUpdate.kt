package com.teldelor.demo.tools.db.dao.user

import androidx.room.h_2
import com.teldelor.demo.tools.db.entity.user.UserConnectionExtEntity
import o2.d_2

class UserConnectionExtUpdate : h_2<UserConnectionExtEntity>() {
    override fun createQuery(): String =
        "UPDATE OR ABORT `user_connection_ext` SET `id` = ? WHERE `id` = ?"

    override fun bind(statement: d_2, entity: UserConnectionExtEntity) {
        statement.t(1, entity.id)
        // Both placeholders take the same id, so the update rewrites the key with itself.
        statement.t(2, entity.id)
    }
}
