/*
 * Queries on `user_meeting_checkin`, where each row pairs a meeting id with an account id. Rows
 * can be removed for one meeting, for a list of meetings or for a list of accounts. The whole
 * table is also exposed as a Flow. The two `deleteByMeeting` overloads differ only in taking one
 * id or a list.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.Query
import androidx.room.Dao
import kotlinx.coroutines.flow.Flow
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.user.UserMeetingCheckinRelationEntity

@Dao
abstract class UserMeetingCheckinDAO : BaseDAOInterface<UserMeetingCheckinRelationEntity>() {
    /**
     * This removes every check-in for the meeting, whatever the account.
     */
    @Query("DELETE FROM user_meeting_checkin WHERE meeting = :meeting")
    abstract fun deleteByMeeting(meeting: Long)

    /**
     * An empty list matches no rows.
     */
    @Query("DELETE FROM user_meeting_checkin WHERE meeting IN (:meetings)")
    abstract fun deleteByMeeting(meetings: List<Long>)

    /**
     * This clears the check-ins of the listed accounts across all meetings.
     */
    @Query("DELETE FROM user_meeting_checkin WHERE account IN (:accounts)")
    abstract fun deleteByAccounts(accounts: List<Long>)

    /**
     * The Flow re-emits after any insert or delete on `user_meeting_checkin`.
     */
    @Query("SELECT * FROM user_meeting_checkin")
    abstract override fun getAll(): Flow<List<UserMeetingCheckinRelationEntity>>
}
