package com.teldelor.demo.tools.db.dao.user

import androidx.room.j_2
import com.teldelor.demo.tools.db.entity.user.UserImageEntity
import o2.d_2

class UserImageInsertOrReplace : j_2<UserImageEntity>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `user_image` (`id`) VALUES (?)"

    override fun bind(statement: d_2, entity: UserImageEntity) {
        // A conflicting id deletes the stored row first, then inserts this one.
        statement.t(1, entity.id)
    }
}
