/*
 * Room DAO over user_meeting_guest_relation. getAll streams the whole table as a Flow that Room
 * re-emits after the table changes, and the delete queries clear links by one meeting, by several
 * meetings, or by several accounts.
 */
package com.teldelor.demo.tools.db.dao.user

import kotlinx.coroutines.flow.Flow
import androidx.room.Dao
import androidx.room.Query
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.user.UserMeetingGuestRelationEntity

@Dao
abstract class UserMeetingGuestRelationDAO : BaseDAOInterface<UserMeetingGuestRelationEntity>() {

	@Query("SELECT * FROM user_meeting_guest_relation")
	abstract override fun getAll(): Flow<List<UserMeetingGuestRelationEntity>>

	@Query("DELETE FROM user_meeting_guest_relation WHERE meeting = :meeting")
	abstract fun deleteByMeeting(meeting: Long)

	/**
	 * Overload of the single-meeting delete; Room expands :meetings into one placeholder per
	 * element.
	 */
	@Query("DELETE FROM user_meeting_guest_relation WHERE meeting IN (:meetings)")
	abstract fun deleteByMeeting(meetings: List<Long>)

	/**
	 * Clears every meeting link of the given accounts, whatever meeting each link belongs to.
	 */
	@Query("DELETE FROM user_meeting_guest_relation WHERE account IN (:accounts)")
	abstract fun deleteByAccounts(accounts: List<Long>)
}
