/*
 * Room DAO for exhibitor-category interest links, offering an observable read of the whole table
 * and three bulk deletes keyed by one exhibitor, a set of categories or a set of exhibitors.
 */
package com.teldelor.demo.tools.db.dao.common

import kotlinx.coroutines.flow.Flow
import androidx.room.Dao
import androidx.room.Query
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorCategoryInterestEntity

@Dao
abstract class RelationExhibitorCategoryInterestDAO: BaseDAOInterface<RelationExhibitorCategoryInterestEntity>() {

    /**
     * Room re-emits the list whenever the table changes.
     */
    @Query("select * from ${RelationExhibitorCategoryInterestEntity.TABLE_NAME}")
    abstract override fun getAll(): Flow<List<RelationExhibitorCategoryInterestEntity>>

    @Query("delete from ${RelationExhibitorCategoryInterestEntity.TABLE_NAME} where ${RelationExhibitorCategoryInterestEntity.COL_EXHIBITOR} = :id")
    abstract fun deleteByExhibitorId(id: Long)

    /**
     * Room expands the list into one placeholder per id; for categories 3 and 7, every link to
     * either category is deleted, whatever its exhibitor.
     */
    @Query("delete from ${RelationExhibitorCategoryInterestEntity.TABLE_NAME} where ${RelationExhibitorCategoryInterestEntity.COL_CATEGORY} in (:categories)")
    abstract fun deleteByCategories(categories: List<Long>)

    /** Each listed exhibitor loses all its interest links; an empty list deletes nothing. */
    @Query("DELETE FROM relation_exhibitor_category_interest WHERE exhibitor IN (:ids)")
    abstract fun deleteById(ids: List<Long>)
}
