package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.user.UserSessionBasketEntity

import o2.d_2

/**
 * Rewrites all columns of rows matching the entity's session. A constraint violation aborts and
 * undoes this statement only.
 */
internal class UserSessionBasketUpdateAdapter : EntityDeleteOrUpdateAdapter<UserSessionBasketEntity>() {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `user_session_basket` SET `id` = ?,`event_id` = ?,`account_id` = ?,`session` = ?,`update_timestamp` = ? WHERE `session` = ?"

    protected override fun bind(statement: d_2, entity: UserSessionBasketEntity) {
        // SET and WHERE both use sessionId, so this update never changes a row's session.
        statement.t(1, entity.id.toLong())
        statement.t(2, entity.eventId)
        statement.t(3, entity.account)
        statement.t(4, entity.sessionId)
        statement.t(5, entity.timestamp)
        // key for the WHERE clause
        statement.t(6, entity.sessionId)
    }
}
