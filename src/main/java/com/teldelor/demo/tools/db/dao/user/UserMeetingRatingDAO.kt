package com.teldelor.demo.tools.db.dao.user

import kotlinx.coroutines.flow.Flow
import androidx.room.Dao
import androidx.room.Query
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.user.UserMeetingRatingEntity

/** Info about user meeting rating. */
@Dao
public abstract class UserMeetingRatingDAO : BaseDAOInterface<UserMeetingRatingEntity>() {
    /**
     * Rows are keyed by meeting and account, so deleteByMeeting removes every account's rating for
     * that meeting; an empty list removes nothing.
     */
    @Query("SELECT * FROM user_meeting_rating")
    public override abstract fun getAll(): Flow<List<UserMeetingRatingEntity>>

    /**
     * @param meeting id of associated meeting
     */
    @Query("DELETE FROM user_meeting_rating WHERE meeting = :meeting")
    public abstract fun deleteByMeeting(meeting: Long)

    /**
     * @param list ids of associated meetings
     */
    @Query("DELETE FROM user_meeting_rating WHERE meeting IN (:list)")
    public abstract fun deleteByMeeting(list: List<Long>)
}
