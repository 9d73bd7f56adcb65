/*
 * Deletes the rating row whose session equals the entity's session. Rating, notes and place are
 * not bound and have no effect on the match.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.user.UserSessionRatingEntity

import androidx.sqlite.SQLiteStatement

internal class UserSessionRatingDeleteAdapter : EntityDeleteOrUpdateAdapter<UserSessionRatingEntity>() {
    protected override fun createQuery(): String = "DELETE FROM `user_session_rating` WHERE `session` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: UserSessionRatingEntity) {
        statement.bindLong(1, entity.session)
    }
}
