/*
 * Deletes user_meeting_product rows matched on both meeting and product. Room calls bind once for
 * each entity passed to a delete.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.user.UserMeetingProductEntity

class UserMeetingProductDeleteAdapter : EntityDeleteOrUpdateAdapter<UserMeetingProductEntity>() {
  protected override fun createQuery(): String =
      "DELETE FROM `user_meeting_product` WHERE `meeting` = ? AND `product` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: UserMeetingProductEntity) {
    // The indices follow the WHERE order: meeting first, then product.
    statement.bindLong(1, entity.meeting)
    statement.bindLong(2, entity.product)
  }
}
