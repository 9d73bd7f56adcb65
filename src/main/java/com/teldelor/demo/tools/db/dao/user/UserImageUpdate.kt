package com.teldelor.demo.tools.db.dao.user

import androidx.room.h_2
import com.teldelor.demo.tools.db.entity.user.UserImageEntity
import o2.d_2

class UserImageUpdate : h_2<UserImageEntity>() {
    override fun createQuery(): String =
        "UPDATE OR ABORT `user_image` SET `id` = ? WHERE `id` = ?"

    override fun bind(statement: d_2, entity: UserImageEntity) {
        statement.t(1, entity.id)
        // Index 1 sets the new id and index 2 matches the old; both are equal.
        statement.t(2, entity.id)
    }
}
