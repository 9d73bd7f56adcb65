/*
 * Inserts user_meeting_rating rows. When one clashes with a stored row's unique values, SQLite
 * deletes the old row first, so the new values win.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.user.UserMeetingRatingEntity

class UserMeetingRatingInsertOrReplaceAdapter : EntityInsertAdapter<UserMeetingRatingEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `user_meeting_rating` (`meeting`,`account`,`rate`,`rlike`,`notes`,`not_take_place`) VALUES (?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: UserMeetingRatingEntity) {
    statement.bindLong(1, entity.meeting)
    statement.bindLong(2, entity.account)
    statement.bindLong(3, entity.rate)
    statement.bindLong(4, entity.like)
    // A null note is written as SQL NULL rather than as text.
    val _tmpNotes: String? = entity.notes
    if (_tmpNotes == null) {
      statement.bindNull(5)
    } else {
      statement.bindText(5, _tmpNotes)
    }
    // notTakePlace is stored as 1 or 0, because SQLite has no Boolean type.
    statement.bindLong(6, (if (entity.notTakePlace) 1 else 0).toLong())
  }
}
