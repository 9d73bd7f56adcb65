/*
 * Inserts user_meeting_media relation rows. Any row that breaks a uniqueness constraint is skipped
 * without error, so inserting a pair that is already stored leaves the table unchanged.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.user.UserMeetingMediaRelationEntity

class UserMeetingMediaInsertOrIgnoreAdapter : EntityInsertAdapter<UserMeetingMediaRelationEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR IGNORE INTO `user_meeting_media` (`meeting`,`media`) VALUES (?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: UserMeetingMediaRelationEntity) {
    // The bind indices follow the column list.
    statement.bindLong(1, entity.meeting)
    statement.bindLong(2, entity.media)
  }
}
