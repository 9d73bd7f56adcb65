/*
 * Updates the user_meeting_rating_field row found by id. Every column is written from the entity,
 * and the statement is aborted on a constraint violation.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.user.UserMeetingRatingFieldEntity

class UserMeetingRatingFieldUpdateAdapter : EntityDeleteOrUpdateAdapter<UserMeetingRatingFieldEntity>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `user_meeting_rating_field` SET `meeting` = ?,`account` = ?,`name` = ?,`value` = ?,`id` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: UserMeetingRatingFieldEntity) {
    statement.bindLong(1, entity.meeting)
    statement.bindLong(2, entity.account)
    statement.bindText(3, entity.name)
    statement.bindText(4, entity._value)
    statement.bindLong(5, entity.id)
    // The sixth placeholder is the WHERE id. The fifth sets id to the same value, so the key stays
    // unchanged.
    statement.bindLong(6, entity.id)
  }
}
