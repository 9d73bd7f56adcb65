/*
 * Room DAO for session-image links. It can delete every image link tied to one session and gives a
 * live read of the whole table.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.Dao
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.RelationSessionImageEntity

@Dao
abstract class RelationSessionImageDAO : BaseDAOInterface<RelationSessionImageEntity>() {
    @Query("DELETE FROM relation_session_image WHERE session = :id")
    abstract fun deleteBySession(id: Long)

    /**
     * There is no ORDER BY, so row order in each emitted list is not fixed. The Flow emits again
     * whenever the table changes.
     */
    @Query("SELECT * FROM relation_session_image")
    abstract override fun getAll(): Flow<List<RelationSessionImageEntity?>>
}
