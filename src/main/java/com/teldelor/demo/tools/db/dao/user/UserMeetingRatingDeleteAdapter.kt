/*
 * Deletes user_meeting_rating rows matched on both meeting and account. Room calls bind for each
 * entity passed to a delete.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.user.UserMeetingRatingEntity

class UserMeetingRatingDeleteAdapter : EntityDeleteOrUpdateAdapter<UserMeetingRatingEntity>() {
  protected override fun createQuery(): String =
      "DELETE FROM `user_meeting_rating` WHERE `meeting` = ? AND `account` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: UserMeetingRatingEntity) {
    // The indices follow the WHERE order: meeting first, then account.
    statement.bindLong(1, entity.meeting)
    statement.bindLong(2, entity.account)
  }
}
