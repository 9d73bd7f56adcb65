package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityInsertAdapter

import com.teldelor.demo.tools.db.entity.user.UserSessionEntity

import o2.d_2

/**
 * With only an id column, a duplicate insert is skipped and the table stays unchanged.
 */
internal class UserSessionInsertOrIgnoreAdapter : EntityInsertAdapter<UserSessionEntity>() {
    protected override fun createQuery(): String = "INSERT OR IGNORE INTO `user_session` (`id`) VALUES (?)"

    protected override fun bind(statement: d_2, entity: UserSessionEntity) {
        statement.t(1, entity.id.toLong())
    }
}
