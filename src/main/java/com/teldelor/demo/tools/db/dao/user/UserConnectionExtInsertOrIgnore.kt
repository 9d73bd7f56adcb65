package com.teldelor.demo.tools.db.dao.user

import androidx.room.j_2
import com.teldelor.demo.tools.db.entity.user.UserConnectionExtEntity
import o2.d_2

class UserConnectionExtInsertOrIgnore : j_2<UserConnectionExtEntity>() {
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `user_connection_ext` (`id`) VALUES (?)"

    override fun bind(statement: d_2, entity: UserConnectionExtEntity) {
        // On an id conflict this row is skipped without error, and the stored row stays.
        statement.t(1, entity.id)
    }
}
