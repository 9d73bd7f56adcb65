/*
 * Room DAO for meeting_zone with deletes by one id or by a list of ids to keep, and reads of all
 * rows either observed as a Flow or fetched once.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.Dao
import androidx.room.Query
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.MeetingZoneEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class MeetingZoneDAO: BaseDAOInterface<MeetingZoneEntity>() {

    @Query("DELETE FROM meeting_zone WHERE id = :id")
    abstract fun delete(id: Long)

    @Query("DELETE FROM meeting_zone WHERE id not in (:list)")
    abstract fun deleteById(list: List<Long>)

    @Query("SELECT * FROM meeting_zone")
    abstract override fun getAll(): Flow<List<MeetingZoneEntity>>

    /**
     * Reads the same rows as getAll, but once, returning a plain list with no Flow to collect.
     */
    @Query("SELECT * FROM meeting_zone")
    abstract fun getAllList(): List<MeetingZoneEntity>

}
