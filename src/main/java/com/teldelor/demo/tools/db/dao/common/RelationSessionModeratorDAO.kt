/*
 * Room DAO for session-moderator links. Links can be cleared from either side: by one session, by
 * several sessions, or by one moderator.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.Dao
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.RelationSessionModeratorEntity

@Dao
abstract class RelationSessionModeratorDAO : BaseDAOInterface<RelationSessionModeratorEntity>() {
    @Query("DELETE FROM relation_session_moderator WHERE session = :id")
    abstract fun deleteBySession(id: Long)

    /**
     * This overload of the single-id delete is chosen by argument type. Room gives each id its own
     * placeholder, and an empty list deletes nothing.
     */
    @Query("DELETE FROM relation_session_moderator WHERE session in (:ids)")
    abstract fun deleteBySession(ids: List<Long>)
    /**
     * Removes every link for this moderator, across all sessions.
     */
    @Query("DELETE FROM relation_session_moderator WHERE moderator = :id")
    abstract fun deleteByModerator(id: Long)

    /**
     * Live read of all links, in no fixed order, emitted again on each table change.
     */
    @Query("SELECT * FROM relation_session_moderator")
    abstract override fun getAll(): Flow<List<RelationSessionModeratorEntity?>>
}
