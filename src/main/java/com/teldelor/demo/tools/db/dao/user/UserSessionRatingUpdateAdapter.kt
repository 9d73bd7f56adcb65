/*
 * Overwrites the rating, notes and place of the rating row matched by session. A constraint
 * violation aborts the statement and rolls back its changes.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.user.UserSessionRatingEntity

import androidx.sqlite.SQLiteStatement

internal class UserSessionRatingUpdateAdapter : EntityDeleteOrUpdateAdapter<UserSessionRatingEntity>() {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `user_session_rating` SET `session` = ?,`rating` = ?,`notes` = ?,`place` = ? WHERE `session` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: UserSessionRatingEntity) {
        // Session is written with the same value the WHERE clause matches, so it stays unchanged,
        // and index 5 must repeat it.
        statement.bindLong(1, entity.session)
        statement.bindLong(2, entity.rating.toLong())
        val notes = entity.notes
        if (notes == null) statement.bindNull(3) else statement.bindText(3, notes)
        // Setting place to true stores 1, so the row stops matching getUnsended's default query
        // for place = 0.
        statement.bindLong(4, (if (entity.place) 1 else 0).toLong())
        // key for the WHERE clause
        statement.bindLong(5, entity.session)
    }
}
