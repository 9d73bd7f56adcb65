/*
 * Builds Room's single-row delete for user_meeting, where createQuery supplies the SQL and bind
 * fills its one placeholder for each entity passed in.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.user.UserMeetingEntity

class UserMeetingDaoDeleteAdapter : EntityDeleteOrUpdateAdapter<UserMeetingEntity>() {
	protected override fun createQuery(): String = "DELETE FROM `user_meeting` WHERE `id` = ?"
	protected override fun bind(statement: SQLiteStatement, entity: UserMeetingEntity) {
		// Index 1 is the only placeholder, so rows match by id alone.
		statement.bindLong(1, entity.id)
	}
}
