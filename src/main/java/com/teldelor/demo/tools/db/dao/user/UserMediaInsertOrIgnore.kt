package com.teldelor.demo.tools.db.dao.user

import androidx.room.j_2
import com.teldelor.demo.tools.db.entity.user.UserMediaEntity
import o2.d_2

class UserMediaInsertOrIgnore : j_2<UserMediaEntity>() {
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `user_media` (`id`) VALUES (?)"

    override fun bind(statement: d_2, entity: UserMediaEntity) {
        // A conflicting id skips the insert, and no error is raised.
        statement.t(1, entity.id)
    }
}
