/*
 * Inserts user_meeting_product rows. Any row that conflicts with a uniqueness constraint is
 * silently skipped, so a duplicate pair does not raise an error.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.user.UserMeetingProductEntity

class UserMeetingProductInsertOrIgnoreAdapter : EntityInsertAdapter<UserMeetingProductEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR IGNORE INTO `user_meeting_product` (`meeting`,`product`) VALUES (?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: UserMeetingProductEntity) {
    // The bind indices follow the column list order.
    statement.bindLong(1, entity.meeting)
    statement.bindLong(2, entity.product)
  }
}
