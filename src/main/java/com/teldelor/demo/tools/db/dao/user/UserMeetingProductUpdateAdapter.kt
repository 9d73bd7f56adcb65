/*
 * Updates the user_meeting_product row found by meeting and product. The statement is aborted on a
 * constraint violation.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.user.UserMeetingProductEntity

class UserMeetingProductUpdateAdapter : EntityDeleteOrUpdateAdapter<UserMeetingProductEntity>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `user_meeting_product` SET `meeting` = ?,`product` = ? WHERE `meeting` = ? AND `product` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: UserMeetingProductEntity) {
    // SET takes indices 1 and 2, and WHERE takes 3 and 4, all from the same two fields. The
    // matched row is rewritten with its own pair.
    statement.bindLong(1, entity.meeting)
    statement.bindLong(2, entity.product)
    statement.bindLong(3, entity.meeting)
    statement.bindLong(4, entity.product)
  }
}
