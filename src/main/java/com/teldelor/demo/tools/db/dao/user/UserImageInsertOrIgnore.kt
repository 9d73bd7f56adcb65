package com.teldelor.demo.tools.db.dao.user

import androidx.room.j_2
import com.teldelor.demo.tools.db.entity.user.UserImageEntity
import o2.d_2

class UserImageInsertOrIgnore : j_2<UserImageEntity>() {
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `user_image` (`id`) VALUES (?)"

    override fun bind(statement: d_2, entity: UserImageEntity) {
        // A conflicting id skips the insert, and no error is raised.
        statement.t(1, entity.id)
    }
}
