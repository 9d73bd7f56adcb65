/*
 * Deletes user_meeting_media_info rows that match both meeting_id and id. Room calls bind for each
 * entity given to a delete.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.user.UserMeetingMediaEntity

class UserMeetingMediaInfoDeleteAdapter : EntityDeleteOrUpdateAdapter<UserMeetingMediaEntity>() {
  protected override fun createQuery(): String =
      "DELETE FROM `user_meeting_media_info` WHERE `meeting_id` = ? AND `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: UserMeetingMediaEntity) {
    // meetingId fills the first placeholder and id the second, in the same order as the WHERE
    // clause.
    statement.bindLong(1, entity.meetingId)
    statement.bindLong(2, entity.id)
  }
}
