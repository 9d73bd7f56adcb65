/*
 * Room DAO over user_meeting_media. It streams either all links or one meeting's media ids as
 * Flows that Room re-emits after the table changes, and it deletes links by media list or by
 * meeting.
 */
package com.teldelor.demo.tools.db.dao.user

import kotlinx.coroutines.flow.Flow
import androidx.room.Dao
import androidx.room.Query
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.user.UserMeetingMediaRelationEntity

@Dao
abstract class UserMeetingMediaDAO : BaseDAOInterface<UserMeetingMediaRelationEntity>() {

	@Query("SELECT * FROM user_meeting_media")
	abstract override fun getAll(): Flow<List<UserMeetingMediaRelationEntity>>

	/**
	 * Returns only the media column, so callers get ids rather than full link rows.
	 */
	@Query("SELECT media FROM user_meeting_media WHERE meeting = :meeting")
	abstract fun getByMeeting(meeting: Long): Flow<List<Long>>

	/**
	 * Unlinks the given media from every meeting they are attached to.
	 */
	@Query("DELETE FROM user_meeting_media WHERE media IN (:media)")
	abstract fun deleteByMedia(media: List<Long>)

	@Query("DELETE FROM user_meeting_media WHERE meeting = :meeting")
	abstract fun deleteByMeeting(meeting: Long)

	/**
	 * Overload of the single-meeting delete; Room expands :meetings into one placeholder per
	 * element.
	 */
	@Query("DELETE FROM user_meeting_media WHERE meeting IN (:meetings)")
	abstract fun deleteByMeeting(meetings: List<Long>)
}
