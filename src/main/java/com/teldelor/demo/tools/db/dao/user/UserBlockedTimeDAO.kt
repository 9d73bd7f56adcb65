/*
 * Room DAO for user blocked-time slots and their links to accounts. Slots are read either as
 * schedule rows for a time window or as one slot with its linked accounts folded into strings. The
 * Flow queries emit again whenever the tables they read change.
 */
package com.teldelor.demo.tools.db.dao.user

import kotlinx.coroutines.flow.Flow

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.teldelor.demo.feature.list.schedule.data.ScheduleBlockedModel
import com.teldelor.demo.feature.profile.schedule.model.ScheduleBlockedTimeProfileModel
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.user.UserBlockedTimeEntity
import com.teldelor.demo.tools.db.entity.user.UserBlockedTimeToAccountRelationEntity

@Dao
abstract class UserBlockedTimeDAO : BaseDAOInterface<UserBlockedTimeEntity>() {
    @Query("SELECT * FROM user_blocked_time")
    abstract override fun getAll(): Flow<List<UserBlockedTimeEntity>>

    /**
     * Selects slots that overlap the window. A slot from 200 to 300 against a window from 100 to
     * 200 fails 200 > 200 and is left out, so a slot that only touches an edge is excluded.
     */
    @Query(
        "SELECT blocked.id, blocked.start_time, blocked.end_time, blocked.subject, blocked.description, blocked.creator " +
                "FROM user_blocked_time blocked WHERE :startTime < blocked.end_time AND :endTime > blocked.start_time"
    )
    abstract fun getFor(startTime: Long, endTime: Long): Flow<List<ScheduleBlockedModel>>

    /**
     * The left joins keep a slot with no linked accounts, and for it GROUP_CONCAT returns null for
     * both accounts and accounts_names. With accounts 5 and 9 linked, accounts reads "5,9" in an
     * order SQLite does not fix. Names are joined with the separator written in the query, so
     * callers must split on that exact string.
     */
    @Query(
        "SELECT blocked.id, blocked.start_time, blocked.end_time, blocked.subject, blocked.description, blocked.creator, blocked.account_owner," +
                " GROUP_CONCAT(acc.id, ',') as accounts, GROUP_CONCAT(acc.name, '@|@,@|@') as accounts_names " +
                "FROM user_blocked_time blocked LEFT JOIN user_blockedtime_to_account_relation rel " +
                "ON blocked.id = rel.blocked_time LEFT JOIN account acc ON rel.account = acc.id WHERE blocked.id = :id " +
                "GROUP BY blocked.id"
    )
    abstract fun getFlowById(id: Long): Flow<ScheduleBlockedTimeProfileModel>

    @Query("select id,start_time,end_time,subject,description,creator,account_owner from user_blocked_time where id = :id")
    abstract fun getModelById(id: Long): ScheduleBlockedTimeProfileModel?

    @Query("SELECT DISTINCT(start_time) FROM user_blocked_time ORDER BY start_time ASC")
    abstract fun getAllDates(): Flow<List<Long>>

    /**
     * Writes only the id column and does nothing if that id already exists.
     */
    @Query("INSERT OR IGNORE INTO user_blocked_time (id) VALUES (:id)")
    abstract fun insert(id: Long)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(entity: UserBlockedTimeToAccountRelationEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertRelations(list: List<UserBlockedTimeToAccountRelationEntity>)

    @Query("DELETE FROM user_blocked_time WHERE id = :id")
    abstract fun delete(id: Long)

    /**
     * Keeps the listed ids, but only rows with account_owner = 0 can be removed here, so
     * owner-marked slots survive whatever the list holds.
     */
    @Query("DELETE FROM user_blocked_time WHERE account_owner = 0 AND id NOT IN (:list)")
    abstract fun deleteById(list: List<Long>)

    /** Account links of blocked times not in [list] are deleted. */
    @Query("DELETE FROM user_blockedtime_to_account_relation WHERE blocked_time NOT IN (:list)")
    abstract fun deleteRelationsById(list: List<Long>)
}
