/*
 * Deletes user_meeting_media rows matched on both meeting and media. Room prepares the statement
 * from createQuery, then calls bind for each entity passed to a delete.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.user.UserMeetingMediaRelationEntity

class UserMeetingMediaDeleteAdapter : EntityDeleteOrUpdateAdapter<UserMeetingMediaRelationEntity>() {
  protected override fun createQuery(): String =
      "DELETE FROM `user_meeting_media` WHERE `meeting` = ? AND `media` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: UserMeetingMediaRelationEntity) {
    // Placeholder indices start at 1 and follow the WHERE order.
    statement.bindLong(1, entity.meeting)
    statement.bindLong(2, entity.media)
  }
}
