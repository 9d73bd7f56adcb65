package com.teldelor.demo.tools.db.dao.user

import androidx.room.h_2
import com.teldelor.demo.tools.db.entity.user.UserMediaEntity
import o2.d_2

class UserMediaDelete : h_2<UserMediaEntity>() {
    override fun createQuery(): String =
        "DELETE FROM `user_media` WHERE `id` = ?"

    override fun bind(statement: d_2, entity: UserMediaEntity) {
        // Index 1 is the only placeholder, the id in WHERE.
        statement.t(1, entity.id)
    }
}
