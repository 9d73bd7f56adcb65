/*
 * Deletes user_meeting_rating_field rows by id alone. The entity's other fields are not used.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.user.UserMeetingRatingFieldEntity

class UserMeetingRatingFieldDeleteAdapter : EntityDeleteOrUpdateAdapter<UserMeetingRatingFieldEntity>() {
  protected override fun createQuery(): String = "DELETE FROM `user_meeting_rating_field` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: UserMeetingRatingFieldEntity) {
    statement.bindLong(1, entity.id)
  }
}
