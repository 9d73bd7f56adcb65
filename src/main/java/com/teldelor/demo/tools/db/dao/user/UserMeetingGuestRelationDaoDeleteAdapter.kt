/*
 * Deletes one guest link per entity by matching both meeting and account. For example, meeting 5
 * with account 9 binds 5 and 9, which removes only that pair.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.user.UserMeetingGuestRelationEntity

class UserMeetingGuestRelationDaoDeleteAdapter : EntityDeleteOrUpdateAdapter<UserMeetingGuestRelationEntity>() {
	/**
	 * Both key columns are required, so other guests of the same meeting remain.
	 */
	protected override fun createQuery(): String = "DELETE FROM `user_meeting_guest_relation` WHERE `meeting` = ? AND `account` = ?"
	protected override fun bind(statement: SQLiteStatement, entity: UserMeetingGuestRelationEntity) {
		statement.bindLong(1, entity.meeting)
		statement.bindLong(2, entity.account)
	}
}
