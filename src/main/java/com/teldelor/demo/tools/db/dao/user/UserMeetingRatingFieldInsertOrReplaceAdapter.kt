/*
 * Inserts user_meeting_rating_field rows. Any stored row whose unique values clash with the new
 * one is replaced.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.user.UserMeetingRatingFieldEntity

class UserMeetingRatingFieldInsertOrReplaceAdapter : EntityInsertAdapter<UserMeetingRatingFieldEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `user_meeting_rating_field` (`meeting`,`account`,`name`,`value`,`id`) VALUES (?,?,?,?,nullif(?, 0))"

  protected override fun bind(statement: SQLiteStatement, entity: UserMeetingRatingFieldEntity) {
    statement.bindLong(1, entity.meeting)
    statement.bindLong(2, entity.account)
    statement.bindText(3, entity.name)
    statement.bindText(4, entity._value)
    // This value is bound to the nullif placeholder. An id of 0 becomes NULL, while a nonzero id
    // is written as given.
    statement.bindLong(5, entity.id)
  }
}
