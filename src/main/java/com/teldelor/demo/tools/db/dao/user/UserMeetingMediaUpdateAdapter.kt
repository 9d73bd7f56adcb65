/*
 * Updates a user_meeting_media row found by its meeting and media. On a constraint violation the
 * statement is aborted with an error.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.user.UserMeetingMediaRelationEntity

class UserMeetingMediaUpdateAdapter : EntityDeleteOrUpdateAdapter<UserMeetingMediaRelationEntity>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `user_meeting_media` SET `meeting` = ?,`media` = ? WHERE `meeting` = ? AND `media` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: UserMeetingMediaRelationEntity) {
    // Indices 1 and 2 fill SET and indices 3 and 4 fill WHERE from the same fields. The row is
    // therefore found and rewritten with the entity's own pair.
    statement.bindLong(1, entity.meeting)
    statement.bindLong(2, entity.media)
    statement.bindLong(3, entity.meeting)
    statement.bindLong(4, entity.media)
  }
}
