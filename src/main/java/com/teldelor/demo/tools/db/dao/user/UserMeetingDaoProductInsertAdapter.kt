/*
 * Writes meeting-product link rows into user_meeting_product. Room prepares the INSERT OR REPLACE
 * text once and calls bind for each entity to fill both placeholders.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.user.UserMeetingProductEntity

class UserMeetingDaoProductInsertAdapter : EntityInsertAdapter<UserMeetingProductEntity>() {
	protected override fun createQuery(): String = "INSERT OR REPLACE INTO `user_meeting_product` (`meeting`,`product`) VALUES (?,?)"
	/**
	 * Placeholder order follows the column list: meeting goes to index 1 and product to index 2.
	 */
	protected override fun bind(statement: SQLiteStatement, entity: UserMeetingProductEntity) {
		statement.bindLong(1, entity.meeting)
		statement.bindLong(2, entity.product)
	}
}
