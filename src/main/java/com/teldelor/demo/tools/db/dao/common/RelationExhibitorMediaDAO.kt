/*
 * Room DAO for relation_exhibitor_media that adds deletes scoped to exhibitors and a sorted getAll
 * to the inherited base operations. Room builds each method body from its @Query string.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.Dao
import androidx.room.Query
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorMediaEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class RelationExhibitorMediaDAO : BaseDAOInterface<RelationExhibitorMediaEntity>() {

    @Query("DELETE FROM relation_exhibitor_media WHERE exhibitor = :exhibitor")
    abstract fun deleteByExhibitor(exhibitor: Long)

    /**
     * Removes the rows of all listed exhibitors in one statement. An empty list becomes IN () and
     * deletes nothing.
     */
    @Query("DELETE FROM relation_exhibitor_media WHERE exhibitor IN (:exhibitorIds)")
    abstract fun deleteByExhibitor(exhibitorIds: List<Long>)

    /**
     * Rows come ordered by exhibitor, then content, and the Flow emits again after each change to
     * the table.
     */
    @Query("SELECT * FROM relation_exhibitor_media ORDER BY exhibitor, content")
    abstract override fun getAll(): Flow<List<RelationExhibitorMediaEntity>>
}
