/*
 * Room DAO for relation_exhibitor_tag with deletes by exhibitor or by tag and a getAll sorted by
 * exhibitor, then tag. The remaining operations come from the base class, and Room generates each
 * method body from its @Query string.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.Dao
import androidx.room.Query
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorTagEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class RelationExhibitorTagDAO : BaseDAOInterface<RelationExhibitorTagEntity>() {

    @Query("DELETE FROM relation_exhibitor_tag WHERE exhibitor = :exhibitor")
    abstract fun deleteByExhibitor(exhibitor: Long)

    /**
     * Matches the tag column, not exhibitor. Every exhibitor linked to a listed tag loses that
     * link, and an empty list deletes nothing.
     */
    @Query("DELETE FROM relation_exhibitor_tag WHERE tag IN (:tagIds)")
    abstract fun deleteByTags(tagIds: List<Long>)

    /**
     * The Flow re-emits the sorted list whenever relation_exhibitor_tag changes.
     */
    @Query("SELECT * FROM relation_exhibitor_tag ORDER BY exhibitor, tag")
    abstract override fun getAll(): Flow<List<RelationExhibitorTagEntity>>

    /** Each listed exhibitor loses all its tag links; an empty list deletes nothing. */
    @Query("DELETE FROM relation_exhibitor_tag WHERE exhibitor IN (:ids)")
    abstract fun deleteById(ids: List<Long>)
}
