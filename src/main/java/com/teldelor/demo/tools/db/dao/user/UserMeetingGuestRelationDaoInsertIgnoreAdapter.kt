/*
 * Inserts meeting-guest link rows but keeps whatever is already stored, because SQLite's IGNORE
 * skips a row that breaks a constraint.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.user.UserMeetingGuestRelationEntity

class UserMeetingGuestRelationDaoInsertIgnoreAdapter : EntityInsertAdapter<UserMeetingGuestRelationEntity>() {
	/**
	 * A skipped row raises no error, so the rest of the batch still goes in.
	 */
	protected override fun createQuery(): String = "INSERT OR IGNORE INTO `user_meeting_guest_relation` (`meeting`,`account`) VALUES (?,?)"
	protected override fun bind(statement: SQLiteStatement, entity: UserMeetingGuestRelationEntity) {
		statement.bindLong(1, entity.meeting)
		statement.bindLong(2, entity.account)
	}
}
