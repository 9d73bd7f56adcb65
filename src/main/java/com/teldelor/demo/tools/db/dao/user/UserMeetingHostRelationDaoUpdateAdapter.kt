/*
 * Updates host link rows whose meeting and account both match the entity.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.user.UserMeetingHostRelationEntity

class UserMeetingHostRelationDaoUpdateAdapter : EntityDeleteOrUpdateAdapter<UserMeetingHostRelationEntity>() {
	/**
	 * OR ABORT makes a constraint violation fail this statement and undo its changes.
	 */
	protected override fun createQuery(): String = "UPDATE OR ABORT `user_meeting_host_relation` SET `meeting` = ?,`account` = ? WHERE `meeting` = ? AND `account` = ?"
	/**
	 * SET and WHERE take the same fields. For example, meeting 5 with account 9 binds 5, 9, 5 and
	 * 9, so only a row already holding that pair matches.
	 */
	protected override fun bind(statement: SQLiteStatement, entity: UserMeetingHostRelationEntity) {
		statement.bindLong(1, entity.meeting)
		statement.bindLong(2, entity.account)
		statement.bindLong(3, entity.meeting)
		statement.bindLong(4, entity.account)
	}
}
