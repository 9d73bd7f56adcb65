/*
 * Inserts user_meeting_media rows. On a uniqueness conflict SQLite deletes the clashing row and
 * then inserts this one, so a repeated pair ends up as one row.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.user.UserMeetingMediaRelationEntity

class UserMeetingMediaInsertOrReplaceAdapter : EntityInsertAdapter<UserMeetingMediaRelationEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `user_meeting_media` (`meeting`,`media`) VALUES (?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: UserMeetingMediaRelationEntity) {
    // The bind order follows the column list: meeting first, then media.
    statement.bindLong(1, entity.meeting)
    statement.bindLong(2, entity.media)
  }
}
