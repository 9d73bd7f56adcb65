/*
 * Room DAO for meeting_table: deletes by one id or by a list of ids to keep, a Flow of raw rows,
 * and MeetingTableDBModel reads both as a Flow and as a one-time fetch for chosen ids.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.MeetingTableEntity
import com.teldelor.demo.tools.db.entity.helpers.MeetingTableDBModel
import kotlinx.coroutines.flow.Flow

@Dao
abstract class MeetingTableDAO: BaseDAOInterface<MeetingTableEntity>() {

    @Query("DELETE FROM meeting_table WHERE id = :id")
    abstract fun delete(id: Long)

    /**
     * Removes all rows whose id is not listed, keeping only the listed ones; an empty list matches
     * every row.
     */
    @Query("DELETE FROM meeting_table WHERE id not in (:list)")
    abstract fun deleteById(list: List<Long>)

    @Query("SELECT * FROM meeting_table")
    abstract override fun getAll(): Flow<List<MeetingTableEntity>>

    @Transaction
    @Query("SELECT * FROM meeting_table")
    abstract fun getAllTables(): Flow<List<MeetingTableDBModel>>

    /**
     * Returns models only for listed ids that exist; unknown ids are skipped, and an empty list
     * yields an empty result.
     */
    @Transaction
    @Query("SELECT * FROM meeting_table WHERE id in (:list)")
    abstract fun getByList(list: List<Long>): List<MeetingTableDBModel>

}
