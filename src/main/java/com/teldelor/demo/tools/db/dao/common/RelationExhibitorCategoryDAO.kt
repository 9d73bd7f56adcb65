/*
 * Room DAO for exhibitor-category links, offering an observable read of the whole table and bulk
 * deletes by one exhibitor, several exhibitors or several categories.
 */
package com.teldelor.demo.tools.db.dao.common

import kotlinx.coroutines.flow.Flow
import androidx.room.Dao
import androidx.room.Query
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorCategoryEntity

@Dao
abstract class RelationExhibitorCategoryDAO: BaseDAOInterface<RelationExhibitorCategoryEntity>() {

    @Query("select * from ${RelationExhibitorCategoryEntity.TABLE_NAME}")
    abstract override fun getAll(): Flow<List<RelationExhibitorCategoryEntity>>

    /**
     * Removes every link of the exhibitor, however many rows that is.
     */
    @Query("delete from ${RelationExhibitorCategoryEntity.TABLE_NAME} where ${RelationExhibitorCategoryEntity.COL_EXHIBITOR} = :id")
    abstract fun delete(id: Long)

    /**
     * Room expands the list into one placeholder per id, so an empty list matches no row.
     */
    @Query("delete from ${RelationExhibitorCategoryEntity.TABLE_NAME} where ${RelationExhibitorCategoryEntity.COL_EXHIBITOR} in (:ids)")
    abstract fun deleteById(ids: List<Long>)

    @Query("delete from ${RelationExhibitorCategoryEntity.TABLE_NAME} where ${RelationExhibitorCategoryEntity.COL_CATEGORY} in (:categoryIds)")
    abstract fun deleteByCategoryId(categoryIds: List<Long>)

}
