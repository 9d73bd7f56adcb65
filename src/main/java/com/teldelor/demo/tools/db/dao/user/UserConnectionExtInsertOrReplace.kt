package com.teldelor.demo.tools.db.dao.user

import androidx.room.j_2
import com.teldelor.demo.tools.db.entity.user.UserConnectionExtEntity
import o2.d_2

class UserConnectionExtInsertOrReplace : j_2<UserConnectionExtEntity>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `user_connection_ext` (`id`) VALUES (?)"

    override fun bind(statement: d_2, entity: UserConnectionExtEntity) {
        // INSERT OR REPLACE removes any row that conflicts on id, then inserts this one.
        statement.t(1, entity.id)
    }
}
