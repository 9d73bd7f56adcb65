package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.user.UserSessionBoughtEntity

import o2.d_2

/**
 * Deletes by session only, so every purchase row with that session goes, whatever its id.
 */
internal class UserSessionBoughtDeleteAdapter : EntityDeleteOrUpdateAdapter<UserSessionBoughtEntity>() {
    protected override fun createQuery(): String = "DELETE FROM `user_session_bought` WHERE `session` = ?"

    protected override fun bind(statement: d_2, entity: UserSessionBoughtEntity) {
        statement.t(1, entity.session)
    }
}
