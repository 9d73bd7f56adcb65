package com.teldelor.demo.tools.db.dao.user

import androidx.room.h_2
import com.teldelor.demo.tools.db.entity.user.UserImageEntity
import o2.d_2

class UserImageDelete : h_2<UserImageEntity>() {
    override fun createQuery(): String =
        "DELETE FROM `user_image` WHERE `id` = ?"

    override fun bind(statement: d_2, entity: UserImageEntity) {
        // Index 1 is the only placeholder, the id in WHERE.
        statement.t(1, entity.id)
    }
}
