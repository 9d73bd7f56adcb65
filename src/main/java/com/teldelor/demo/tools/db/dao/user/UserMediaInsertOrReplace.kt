package com.teldelor.demo.tools.db.dao.user

import androidx.room.j_2
import com.teldelor.demo.tools.db.entity.user.UserMediaEntity
import o2.d_2

class UserMediaInsertOrReplace : j_2<UserMediaEntity>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `user_media` (`id`) VALUES (?)"

    override fun bind(statement: d_2, entity: UserMediaEntity) {
        // A conflicting id deletes the stored row first, then inserts this one.
        statement.t(1, entity.id)
    }
}
