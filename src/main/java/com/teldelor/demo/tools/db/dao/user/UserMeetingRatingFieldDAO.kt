/*
 * Reads and deletes user_meeting_rating_field rows through Room, either all rows as a stream or
 * only the rows for one meeting.
 */
package com.teldelor.demo.tools.db.dao.user

import kotlinx.coroutines.flow.Flow
import androidx.room.Dao
import androidx.room.Query
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.user.UserMeetingRatingFieldEntity

/** Info about user meeting rating field. */
@Dao
public abstract class UserMeetingRatingFieldDAO :
        BaseDAOInterface<UserMeetingRatingFieldEntity>() {
    /**
     * Room emits the whole list again on this Flow whenever the table changes.
     */
    @Query("SELECT * FROM user_meeting_rating_field")
    public override abstract fun getAll(): Flow<List<UserMeetingRatingFieldEntity>>

    /**
     * This returns a plain List rather than a Flow. The query runs once and blocks the calling
     * thread until the rows are read.
     */
    @Query("SELECT * FROM user_meeting_rating_field WHERE meeting = :meeting")
    public abstract fun getByMeeting(meeting: Long): List<UserMeetingRatingFieldEntity>

    /**
     * @param meeting id of associated meeting
     */
    @Query("DELETE FROM user_meeting_rating_field WHERE meeting = :meeting")
    public abstract fun deleteByMeeting(meeting: Long)

    /**
     * @param list ids of associated meetings
     */
    @Query("DELETE FROM user_meeting_rating_field WHERE meeting IN (:list)")
    public abstract fun deleteByMeeting(list: List<Long>)
}
