package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityInsertAdapter

import com.teldelor.demo.tools.db.entity.user.UserSessionEntity

import o2.d_2

/**
 * The table holds only an id, so replacing a duplicate leaves the same content.
 */
internal class UserSessionInsertOrReplaceAdapter : EntityInsertAdapter<UserSessionEntity>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `user_session` (`id`) VALUES (?)"

    protected override fun bind(statement: d_2, entity: UserSessionEntity) {
        statement.t(1, entity.id.toLong())
    }
}
