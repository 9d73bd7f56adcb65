/*
 * Room DAO for relation_exhibitor_image that adds deletes scoped to exhibitors and a sorted getAll
 * to the inherited base operations. Room generates each method body from its @Query string.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.Dao
import androidx.room.Query
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorImageEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class RelationExhibitorImageDAO : BaseDAOInterface<RelationExhibitorImageEntity>() {

    @Query("DELETE FROM relation_exhibitor_image WHERE exhibitor = :exhibitor")
    abstract fun deleteByExhibitor(exhibitor: Long)

    /**
     * This overload removes the rows of every listed exhibitor in one statement. An empty list
     * expands to IN () and deletes nothing.
     */
    @Query("DELETE FROM relation_exhibitor_image WHERE exhibitor IN (:exhibitorIds)")
    abstract fun deleteByExhibitor(exhibitorIds: List<Long>)

    /**
     * Rows come sorted by exhibitor, then content, and the Flow emits a new list whenever the
     * table changes.
     */
    @Query("SELECT * FROM relation_exhibitor_image ORDER BY exhibitor, content")
    abstract override fun getAll(): Flow<List<RelationExhibitorImageEntity>>
}
