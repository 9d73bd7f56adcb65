/*
 * Inserts a rating entity. On a key or unique conflict, SQLite deletes the existing row and
 * inserts this one, so the entity's values replace the old ones.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityInsertAdapter

import com.teldelor.demo.tools.db.entity.user.UserSessionRatingEntity

import androidx.sqlite.SQLiteStatement

internal class UserSessionRatingInsertOrReplaceAdapter : EntityInsertAdapter<UserSessionRatingEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `user_session_rating` (`session`,`rating`,`notes`,`place`) VALUES (?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: UserSessionRatingEntity) {
        statement.bindLong(1, entity.session)
        statement.bindLong(2, entity.rating.toLong())
        val notes = entity.notes
        // Null notes bind SQL NULL instead of an empty string.
        if (notes == null) statement.bindNull(3) else statement.bindText(3, notes)
        // place becomes 1 or 0 because SQLite stores no booleans, and getUnsended reads it back
        // with the same encoding.
        statement.bindLong(4, (if (entity.place) 1 else 0).toLong())
    }
}
