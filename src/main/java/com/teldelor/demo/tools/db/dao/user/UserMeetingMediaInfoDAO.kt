package com.teldelor.demo.tools.db.dao.user

import kotlinx.coroutines.flow.Flow
import androidx.room.Dao
import androidx.room.Query
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.user.UserMeetingMediaEntity

/** Info about user meetings media. */
@Dao
public abstract class UserMeetingMediaInfoDAO : BaseDAOInterface<UserMeetingMediaEntity>() {
    /**
     * Both deleteByMeeting overloads below match on meeting_id, not id; an empty list passed to
     * the list form deletes nothing.
     */
    @Query("SELECT * FROM user_meeting_media_info")
    public override abstract fun getAll(): Flow<List<UserMeetingMediaEntity>>

    /**
     * @param list ids of associated meetings
     */
    @Query("DELETE FROM user_meeting_media_info WHERE meeting_id in (:list)")
    public abstract fun deleteByMeeting(list: List<Long>)

    /**
     * @param meeting id of associated meeting
     */
    @Query("DELETE FROM user_meeting_media_info WHERE meeting_id = :meeting")
    public abstract fun deleteByMeeting(meeting: Long)
}
