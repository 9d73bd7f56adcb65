/*
 * Room access to `user_meeting` and to the guest, host, image, media and product relation tables
 * keyed by meeting. Methods marked `@Transaction` run their query and the loading of
 * `MeetingDbModel` or `MeetingRatingsDetail` inside one transaction. The day-based queries use a
 * half-open `start_time` range and order by `start_time`. The relation inserts use REPLACE, which
 * overwrites only rows whose key collides. Rows missing from a new list therefore survive unless
 * the meeting's rows are deleted first, and only guests and hosts have delete-by-meeting here.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.Update
import androidx.room.Transaction
import androidx.room.Query
import androidx.room.OnConflictStrategy
import androidx.room.Insert
import androidx.room.Dao
import kotlinx.coroutines.flow.Flow
import com.teldelor.demo.feature.list.schedule.data.ScheduleMeetingModel
import com.teldelor.demo.models.MeetingStatus
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.helpers.MeetingDbModel
import com.teldelor.demo.tools.db.entity.helpers.MeetingRatingsDetail
import com.teldelor.demo.tools.db.entity.update.UserMeetingStatusUpdate
import com.teldelor.demo.tools.db.entity.user.UserMeetingEntity
import com.teldelor.demo.tools.db.entity.user.UserMeetingGuestRelationEntity
import com.teldelor.demo.tools.db.entity.user.UserMeetingHostRelationEntity
import com.teldelor.demo.tools.db.entity.user.UserMeetingImageRelationEntity
import com.teldelor.demo.tools.db.entity.user.UserMeetingMediaRelationEntity
import com.teldelor.demo.tools.db.entity.user.UserMeetingProductEntity

@Dao
abstract class UserMeetingDAO : BaseDAOInterface<UserMeetingEntity>() {
    /**
     * The parameter is a list despite its singular name. An empty list deletes nothing.
     */
    @Query("DELETE FROM user_meeting WHERE id IN (:id)")
    abstract fun deleteById(id: List<Long>)

    /**
     * This is a blocking read rather than a Flow. It returns null when no row has this id.
     */
    @Query("SELECT * FROM user_meeting WHERE id = :id")
    abstract fun get(id: Long): UserMeetingEntity?

    @Query("DELETE FROM user_meeting_guest_relation WHERE meeting = :meeting")
    abstract fun deleteGuestRelationByMeeting(meeting: Long)

    /**
     * A guest relation whose key already exists is deleted and inserted again with the new values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertGuestRelations(items: List<UserMeetingGuestRelationEntity>)

    /**
     * Calling this before `insertHostRelations` gives the meeting exactly the new host set.
     * Without it, old hosts that are not in the new list stay.
     */
    @Query("DELETE FROM user_meeting_host_relation WHERE meeting = :meeting")
    abstract fun deleteHostRelationByMeeting(meeting: Long)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertHostRelations(items: List<UserMeetingHostRelationEntity>)

    /**
     * Image, media and product inserts follow the same REPLACE rule, but no delete-by-meeting
     * query exists for them in this DAO.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertImages(items: List<UserMeetingImageRelationEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertMedias(items: List<UserMeetingMediaRelationEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertProducts(items: List<UserMeetingProductEntity>)

    /**
     * These are plain meeting rows with no related data, and the query sets no order.
     */
    @Query("SELECT * FROM user_meeting")
    abstract override fun getAll(): Flow<List<UserMeetingEntity>>

    /**
     * A single blocking read of a meeting with its related data, or null if the id is missing.
     * `meetingDetail` runs the same query, and `meetingDetailFlow` returns it as a Flow that
     * re-emits when the tables it observes change.
     */
    @Transaction
    @Query("SELECT * FROM user_meeting WHERE id = :id")
    abstract fun getMeeting(id: Long): MeetingDbModel?

    @Transaction
    @Query("SELECT * FROM user_meeting WHERE id = :id")
    abstract fun meetingDetail(id: Long): MeetingDbModel?

    @Transaction
    @Query("SELECT * FROM user_meeting WHERE id = :id")
    abstract fun meetingDetailFlow(id: Long): Flow<MeetingDbModel?>

    /**
     * All meetings with their relations, earliest `start_time` first.
     */
    @Transaction
    @Query("SELECT * FROM user_meeting ORDER BY start_time")
    abstract fun getMeetings(): Flow<List<MeetingDbModel>>

    /**
     * The window is half-open. For example, with `startTime` 1000 and `endTime` 2000, a meeting
     * starting at 1000 is included and one starting at 2000 is not. Back-to-back windows therefore
     * neither overlap nor leave gaps.
     */
    @Transaction
    @Query("SELECT * FROM user_meeting WHERE start_time >= :startTime AND start_time < :endTime ORDER BY start_time")
    abstract fun forDay(startTime: Long, endTime: Long): Flow<List<MeetingDbModel>>

    /**
     * This uses the same half-open window as `forDay` and also filters on status. Kotlin callers
     * who omit status get `Confirmed`.
     */
    @Transaction
    @Query("SELECT * FROM user_meeting WHERE status = :status AND start_time >= :startTime AND start_time < :endTime ORDER BY start_time")
    abstract fun favoriteMeetingsForDay(startTime: Long, endTime: Long, status: MeetingStatus = MeetingStatus.Confirmed): Flow<List<MeetingDbModel>>

    /**
     * Every meeting with the given status, `Confirmed` when omitted, ordered by `start_time`.
     */
    @Transaction
    @Query("SELECT * FROM user_meeting WHERE status = :status ORDER BY start_time")
    abstract fun favoriteMeetings(status: MeetingStatus = MeetingStatus.Confirmed): Flow<List<MeetingDbModel>>

    /**
     * This selects only the five columns that Room maps by name onto `ScheduleMeetingModel`, so no
     * related rows are loaded.
     */
    @Query("SELECT id, start_time, end_time, subject, status FROM user_meeting WHERE status = :status AND start_time >= :startTime AND start_time < :endTime ORDER BY start_time")
    abstract fun getMeetingsForSchedule(startTime: Long, endTime: Long, status: MeetingStatus): Flow<List<ScheduleMeetingModel>>

    /**
     * DISTINCT removes only identical timestamps. Two meetings at different times on the same day
     * give two values, because these are raw start times, not calendar days.
     */
    @Query("SELECT DISTINCT start_time FROM user_meeting ORDER BY start_time")
    abstract fun days(): Flow<List<Long>>

    /**
     * These are distinct start times limited to one status, in ascending order.
     */
    @Query("SELECT DISTINCT start_time FROM user_meeting WHERE status = :status ORDER BY start_time")
    abstract fun getAllDates(status: MeetingStatus): Flow<List<Long>>

    /**
     * Returns meetings with the given status that ended before the `before` cutoff and have no row
     * in `user_meeting_rating`. The subquery is part of the observed query, so adding a rating row
     * makes the Flow re-emit without that meeting.
     */
    @Transaction
    @Query("SELECT * FROM user_meeting WHERE status = :status AND end_time < :before AND id NOT IN (SELECT meeting FROM user_meeting_rating)")
    abstract fun meetingFinished(status: String, before: Long): Flow<List<MeetingRatingsDetail>>

    /**
     * A Flow of one meeting with its rating details, loaded in one transaction and emitted again
     * when the tables it reads change.
     */
    @Transaction
    @Query("SELECT * FROM user_meeting WHERE id = :id")
    abstract fun meetingRatingDetail(id: Long): Flow<MeetingRatingsDetail>

    /**
     * Room finds the row by the `UserMeetingEntity` primary key held in `UserMeetingStatusUpdate`
     * and writes only the columns that class declares. All other meeting columns stay as they
     * were.
     */
    @Update(entity = UserMeetingEntity::class)
    abstract fun updateStatus(update: UserMeetingStatusUpdate)
}
