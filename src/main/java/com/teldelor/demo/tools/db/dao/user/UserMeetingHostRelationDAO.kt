/*
 * Room DAO over user_meeting_host_relation. getAll streams the whole table as a Flow that Room
 * re-emits after the table changes, and the delete queries clear host links by one meeting, by
 * several meetings, or by several accounts.
 */
package com.teldelor.demo.tools.db.dao.user

import kotlinx.coroutines.flow.Flow
import androidx.room.Dao
import androidx.room.Query
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.user.UserMeetingHostRelationEntity

@Dao
abstract class UserMeetingHostRelationDAO : BaseDAOInterface<UserMeetingHostRelationEntity>() {

	@Query("SELECT * FROM user_meeting_host_relation")
	abstract override fun getAll(): Flow<List<UserMeetingHostRelationEntity>>

	@Query("DELETE FROM user_meeting_host_relation WHERE meeting = :meeting")
	abstract fun deleteByMeeting(meeting: Long)

	/**
	 * Overload of the single-meeting delete; Room expands :meetings into one placeholder per
	 * element.
	 */
	@Query("DELETE FROM user_meeting_host_relation WHERE meeting IN (:meetings)")
	abstract fun deleteByMeeting(meetings: List<Long>)

	/**
	 * Clears every host link of the given accounts, whatever meeting each link belongs to.
	 */
	@Query("DELETE FROM user_meeting_host_relation WHERE account IN (:accounts)")
	abstract fun deleteByAccounts(accounts: List<Long>)
}
