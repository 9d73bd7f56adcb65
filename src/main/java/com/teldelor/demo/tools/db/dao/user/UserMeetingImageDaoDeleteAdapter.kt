/*
 * Deletes one meeting-image link per entity by matching both meeting and image.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.user.UserMeetingImageRelationEntity

class UserMeetingImageDaoDeleteAdapter : EntityDeleteOrUpdateAdapter<UserMeetingImageRelationEntity>() {
	/**
	 * For example, meeting 5 with image 12 binds 5 and 12, so other images of meeting 5 stay
	 * linked.
	 */
	protected override fun createQuery(): String = "DELETE FROM `user_meeting_image` WHERE `meeting` = ? AND `image` = ?"
	protected override fun bind(statement: SQLiteStatement, entity: UserMeetingImageRelationEntity) {
		statement.bindLong(1, entity.meeting)
		statement.bindLong(2, entity.image)
	}
}
