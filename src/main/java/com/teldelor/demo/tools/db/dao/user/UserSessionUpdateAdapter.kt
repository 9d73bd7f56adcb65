package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.user.UserSessionEntity

import o2.d_2

/**
 * SET and WHERE both bind entity.id, so the update rewrites a row with its own value.
 */
internal class UserSessionUpdateAdapter : EntityDeleteOrUpdateAdapter<UserSessionEntity>() {
    protected override fun createQuery(): String = "UPDATE OR ABORT `user_session` SET `id` = ? WHERE `id` = ?"

    protected override fun bind(statement: d_2, entity: UserSessionEntity) {
        statement.t(1, entity.id.toLong())
        // key for the WHERE clause
        statement.t(2, entity.id.toLong())
    }
}
