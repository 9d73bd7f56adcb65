/*
 * Room DAO for sponsor-session links. Links can be cleared by one session, by several sessions, or
 * by one sponsor, and the whole table can be read live.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.Dao
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.RelationSponsorSessionEntity

@Dao
abstract class RelationSponsorSessionDAO : BaseDAOInterface<RelationSponsorSessionEntity>() {
    @Query("DELETE FROM relation_sponsor_session WHERE session = :id")
    abstract fun deleteBySession(id: Long)

    /**
     * This overload of the single-id delete is chosen by argument type. Each id gets its own
     * placeholder, and an empty list deletes nothing.
     */
    @Query("DELETE FROM relation_sponsor_session WHERE session in (:ids)")
    abstract fun deleteBySession(ids: List<Long>)
    /**
     * Removes every link for this sponsor, across all sessions.
     */
    @Query("DELETE FROM relation_sponsor_session WHERE sponsor = :id")
    abstract fun deleteBySponsor(id: Long)

    /**
     * Live read of all links, in no fixed order, emitted again on each table change.
     */
    @Query("SELECT * FROM relation_sponsor_session")
    abstract override fun getAll(): Flow<List<RelationSponsorSessionEntity?>>
}
