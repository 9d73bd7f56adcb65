package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityInsertAdapter

import com.teldelor.demo.tools.db.entity.user.UserSessionRatingEntity

import o2.d_2

/**
 * Keeps any existing conflicting rating and silently skips this one.
 */
internal class UserSessionRatingInsertOrIgnoreAdapter : EntityInsertAdapter<UserSessionRatingEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR IGNORE INTO `user_session_rating` (`session`,`rating`,`notes`,`place`) VALUES (?,?,?,?)"

    protected override fun bind(statement: d_2, entity: UserSessionRatingEntity) {
        statement.t(1, entity.session)
        statement.t(2, entity.rating.toLong())
        val notes = entity.notes
        if (notes == null) statement.x(3) else statement.W(3, notes)
        // place is stored as an integer: true binds 1, false binds 0.
        statement.t(4, (if (entity.place) 1 else 0).toLong())
    }
}
