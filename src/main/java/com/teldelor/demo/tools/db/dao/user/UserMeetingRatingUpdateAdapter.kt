/*
 * Updates the user_meeting_rating row found by meeting and account, rewriting all six columns. The
 * statement is aborted on a constraint violation.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.user.UserMeetingRatingEntity

class UserMeetingRatingUpdateAdapter : EntityDeleteOrUpdateAdapter<UserMeetingRatingEntity>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `user_meeting_rating` SET `meeting` = ?,`account` = ?,`rate` = ?,`rlike` = ?,`notes` = ?,`not_take_place` = ? WHERE `meeting` = ? AND `account` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: UserMeetingRatingEntity) {
    statement.bindLong(1, entity.meeting)
    statement.bindLong(2, entity.account)
    statement.bindLong(3, entity.rate)
    statement.bindLong(4, entity.like)
    // A null note is written as SQL NULL.
    val _tmpNotes: String? = entity.notes
    if (_tmpNotes == null) {
      statement.bindNull(5)
    } else {
      statement.bindText(5, _tmpNotes)
    }
    statement.bindLong(6, (if (entity.notTakePlace) 1 else 0).toLong())
    // Placeholders 7 and 8 fill the WHERE from the same meeting and account that were set at 1 and
    // 2, so the row's key stays as it was.
    statement.bindLong(7, entity.meeting)
    statement.bindLong(8, entity.account)
  }
}
