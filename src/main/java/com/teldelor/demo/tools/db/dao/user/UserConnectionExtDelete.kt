package com.teldelor.demo.tools.db.dao.user

import androidx.room.h_2
import com.teldelor.demo.tools.db.entity.user.UserConnectionExtEntity
import o2.d_2

class UserConnectionExtDelete : h_2<UserConnectionExtEntity>() {
    override fun createQuery(): String =
        "DELETE FROM `user_connection_ext` WHERE `id` = ?"

    override fun bind(statement: d_2, entity: UserConnectionExtEntity) {
        // The id fills the only placeholder; an id with no stored row deletes nothing.
        statement.t(1, entity.id)
    }
}
