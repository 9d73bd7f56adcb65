/*
 * Gives Room access to speed-networking data kept in three tables: sessions in user_sns, meetings
 * in user_sns_meeting_table linked by session_id, and profiles in usersns_profile_table. Flow
 * queries emit again when the tables they read change. Insert methods replace a row on key
 * conflict, and the IdList delete methods remove every row whose id is outside the given list.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.teldelor.demo.feature.list.schedule.data.ScheduleSNSModel
import com.teldelor.demo.feature.profile.session.speednetworking.meetings.SNSMeetingDataModel
import com.teldelor.demo.feature.profile.session.speednetworking.model.SNSProfileDBModel
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.user.UserSNSEntity
import com.teldelor.demo.tools.db.entity.user.UserSNSMeetingEntity
import com.teldelor.demo.tools.db.entity.user.UsersnsProfileEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class UserSNSDAO : BaseDAOInterface<UserSNSEntity>() {

    @Query("SELECT * FROM user_sns")
    abstract override fun getAll(): Flow<List<UserSNSEntity>>

    /**
     * Emits every session date in ascending order, with duplicates kept.
     */
    @Query("SELECT date FROM user_sns ORDER BY date")
    abstract fun getAllDates(): Flow<List<Long>>

    @Query("SELECT * FROM user_sns WHERE id=:id")
    abstract fun getSNSession(id: Long): UserSNSEntity

    @Query("""
        SELECT *
        FROM user_sns_meeting_table 
        WHERE session_id=:id
        ORDER BY start_time""")
    /**
     * Emits the meetings of one session in start_time order.
     */
    abstract fun getMeetingsListBySessionId(id: Long): Flow<List<SNSMeetingDataModel>>

    /**
     * With no GROUP BY, the aggregate always returns one row. The RIGHT JOIN keeps the session
     * even when it has no meetings, and COUNT(m.id) skips the NULL this produces. So a session
     * with three meetings emits 3, and a session with none, or an unknown id, emits 0.
     */
    @Query("""
        SELECT COUNT(m.id) AS "meetings_count"
        FROM user_sns_meeting_table AS m
        RIGHT JOIN user_sns AS s ON s.id=m.session_id
        WHERE s.id=:id
        LIMIT 1""")
    abstract fun speedNetworkingSessionMeetingCounter(id: Long): Flow<Int>

    /**
     * A meeting with an existing key replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertMeeting(item: UserSNSMeetingEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertMeetings(list: List<UserSNSMeetingEntity>)

    @Query("DELETE FROM user_sns WHERE id NOT IN (:idList)")
    abstract fun deleteByIdList(idList: List<Long>)

    /**
     * Removes all meetings of one session; the session row itself stays.
     */
    @Query("DELETE FROM user_sns_meeting_table WHERE session_id=:id")
    abstract fun deleteMeetingsBySessionId(id: Long)

    @Query("""
        SELECT id,
               first_name,
               last_name,
               company,
               title,
               bio,
               profile_photo,
               company_logo,
               email,
               arbitrarySNSField
        FROM usersns_profile_table 
        WHERE id=:id 
        LIMIT 1""")
    /**
     * Emits the profile with this id; LIMIT 1 keeps the result to a single row.
     */
    abstract fun getSNSProfileById(id: Long): Flow<SNSProfileDBModel>

    @Query("""
        SELECT id,
               first_name,
               last_name,
               company,
               title,
               bio,
               profile_photo,
               company_logo,
               email,
               arbitrarySNSField
        FROM usersns_profile_table 
        WHERE id=:id 
        LIMIT 1 """)
    /**
     * One-shot read of the same columns and row as getSNSProfileById.
     */
    abstract fun getModelById(id: Long): SNSProfileDBModel

    /**
     * Joins each meeting to its profile and session, and keeps sessions whose start_time is
     * between startTime and endTime, both ends included. A meeting with no matching session fails
     * that test and drops out. The id column is the session id. GROUP BY folds meetings that share
     * the grouped session and profile values into one row.
     */
    @Query("""
        SELECT s.id, u.id AS "user_id", s.start_time, s.end_time, s.theme, s.order_status, u.arbitrarySNSField
        FROM user_sns_meeting_table AS m
        LEFT JOIN usersns_profile_table AS u ON u.id=m.user_id
        LEFT JOIN user_sns AS s ON s.id=m.session_id
        WHERE s.start_time>=:startTime AND s.start_time<=:endTime
        GROUP BY s.order_status, s.start_time, s.end_time, u.arbitrarySNSField, s.id, s.theme
        ORDER BY 
            CASE 
                WHEN s.order_status=3 THEN 0 
                WHEN s.order_status=2 THEN 1 
                WHEN s.order_status=1 THEN 2
                WHEN s.order_status=6 THEN 3
                WHEN s.order_status=7 THEN 4
                ELSE 5
            END,
            s.start_time ASC,
            u.arbitrarySNSField DESC
    """)
    /**
     * Sorts order_status 3 first, then 2, 1, 6 and 7, with any other status last. Within a status,
     * rows sort by start_time and then by arbitrarySNSField descending. For example, statuses 1, 3
     * and 9 come out as 3, 1, 9.
     */
    abstract fun getFor(startTime: Long, endTime: Long): Flow<List<ScheduleSNSModel>>

    /** Meetings not in [idList] are deleted. */
    @Query("DELETE FROM user_sns_meeting_table WHERE id NOT IN (:idList)")
    abstract fun deleteMeetingsByIdList(idList: List<Long>)

    /**
     * A profile with an existing key replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertProfiles(list: List<UsersnsProfileEntity>)

    /** Profiles not in [idList] are deleted. */
    @Query("DELETE FROM usersns_profile_table WHERE id NOT IN (:idList)")
    abstract fun deleteProfilesByIdList(idList: List<Long>)
}
