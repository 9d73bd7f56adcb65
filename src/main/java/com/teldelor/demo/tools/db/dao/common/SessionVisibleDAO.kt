/*
 * Room DAO for session_visible rows, offering deletion for a list of session ids and a live stream
 * of all rows.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.Query
import androidx.room.Dao
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.SessionVisibleRelationEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class SessionVisibleDAO : BaseDAOInterface<SessionVisibleRelationEntity>() {
    /**
     * The filter is on the session column, not a row id; an empty list deletes nothing.
     */
    @Query("DELETE FROM session_visible WHERE session IN (:id)")
    public abstract fun deleteByIdList(id: List<Long>)

    /**
     * The Flow emits the full table again whenever session_visible changes.
     */
    @Query("SELECT * FROM session_visible")
    public abstract override fun getAll(): Flow<MutableList<SessionVisibleRelationEntity>>
}
