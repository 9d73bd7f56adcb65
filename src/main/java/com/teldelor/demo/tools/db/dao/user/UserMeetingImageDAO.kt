/*
 * Room DAO over user_meeting_image. It streams either all links or one meeting's image ids as
 * Flows that Room re-emits after the table changes, and it deletes links by image list or by
 * meeting.
 */
package com.teldelor.demo.tools.db.dao.user

import kotlinx.coroutines.flow.Flow
import androidx.room.Dao
import androidx.room.Query
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.user.UserMeetingImageRelationEntity

@Dao
abstract class UserMeetingImageDAO : BaseDAOInterface<UserMeetingImageRelationEntity>() {

	@Query("SELECT * FROM user_meeting_image")
	abstract override fun getAll(): Flow<List<UserMeetingImageRelationEntity>>

	/**
	 * Returns only the image column, so callers get ids rather than full link rows.
	 */
	@Query("SELECT image FROM user_meeting_image WHERE meeting = :meeting")
	abstract fun getByMeeting(meeting: Long): Flow<List<Long>>

	/**
	 * Unlinks the given images from every meeting they are attached to.
	 */
	@Query("DELETE FROM user_meeting_image WHERE image IN (:image)")
	abstract fun deleteByImage(image: List<Long>)

	@Query("DELETE FROM user_meeting_image WHERE meeting = :meeting")
	abstract fun deleteByMeeting(meeting: Long)

	/**
	 * Overload of the single-meeting delete; Room expands :meetings into one placeholder per
	 * element.
	 */
	@Query("DELETE FROM user_meeting_image WHERE meeting IN (:meetings)")
	abstract fun deleteByMeeting(meetings: List<Long>)
}
