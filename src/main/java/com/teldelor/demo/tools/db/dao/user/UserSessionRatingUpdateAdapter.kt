package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.user.UserSessionRatingEntity

import o2.d_2

/**
 * Rewrites ratings whose session matches. A constraint violation aborts and undoes this statement.
 */
internal class UserSessionRatingUpdateAdapter : EntityDeleteOrUpdateAdapter<UserSessionRatingEntity>() {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `user_session_rating` SET `session` = ?,`rating` = ?,`notes` = ?,`place` = ? WHERE `session` = ?"

    protected override fun bind(statement: d_2, entity: UserSessionRatingEntity) {
        // SET and WHERE share entity.session, so the session value itself never changes here.
        statement.t(1, entity.session)
        statement.t(2, entity.rating.toLong())
        val notes = entity.notes
        if (notes == null) statement.x(3) else statement.W(3, notes)
        statement.t(4, (if (entity.place) 1 else 0).toLong())
        // key for the WHERE clause
        statement.t(5, entity.session)
    }
}
