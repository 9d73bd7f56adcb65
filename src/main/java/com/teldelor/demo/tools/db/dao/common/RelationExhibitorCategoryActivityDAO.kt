/*
 * Room DAO for exhibitor-category activity links, offering an observable read of the whole table
 * and three bulk deletes keyed by one exhibitor, a set of categories or a set of exhibitors.
 */
package com.teldelor.demo.tools.db.dao.common

import kotlinx.coroutines.flow.Flow
import androidx.room.Dao
import androidx.room.Query
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorCategoryActivityEntity

@Dao
abstract class RelationExhibitorCategoryActivityDAO: BaseDAOInterface<RelationExhibitorCategoryActivityEntity>() {

    /**
     * Room re-emits the list whenever the table changes.
     */
    @Query("select * from ${RelationExhibitorCategoryActivityEntity.TABLE_NAME}")
    abstract override fun getAll(): Flow<List<RelationExhibitorCategoryActivityEntity>>

    @Query("delete from ${RelationExhibitorCategoryActivityEntity.TABLE_NAME} where ${RelationExhibitorCategoryActivityEntity.COL_EXHIBITOR} = :id")
    abstract fun deleteByExhibitorId(id: Long)

    /**
     * Room expands the list into one placeholder per id; for categories 3 and 7, every link to
     * either category is deleted, whatever its exhibitor.
     */
    @Query("delete from ${RelationExhibitorCategoryActivityEntity.TABLE_NAME} where ${RelationExhibitorCategoryActivityEntity.COL_CATEGORY} in (:categories)")
    abstract fun deleteByCategories(categories: List<Long>)

    /** Each listed exhibitor loses all its activity links; an empty list deletes nothing. */
    @Query("DELETE FROM relation_exhibitor_category_activity WHERE exhibitor IN (:ids)")
    abstract fun deleteById(ids: List<Long>)
}
