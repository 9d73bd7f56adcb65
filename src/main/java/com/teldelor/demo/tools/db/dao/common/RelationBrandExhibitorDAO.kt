/*
 * Room DAO for brand-exhibitor links, offering an observable read of the whole table and bulk
 * deletes that remove every link of one brand or of one exhibitor.
 */
package com.teldelor.demo.tools.db.dao.common

import kotlinx.coroutines.flow.Flow
import androidx.room.Dao
import androidx.room.Query
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.RelationBrandExhibitorEntity

@Dao
abstract class RelationBrandExhibitorDAO: BaseDAOInterface<RelationBrandExhibitorEntity>() {

    /**
     * Room re-emits the list whenever the table changes.
     */
    @Query("select * from ${RelationBrandExhibitorEntity.TABLE_NAME}")
    abstract override fun getAll(): Flow<List<RelationBrandExhibitorEntity>>

    /**
     * Removes all links of the brand; an id with no links deletes nothing.
     */
    @Query("delete from ${RelationBrandExhibitorEntity.TABLE_NAME} where ${RelationBrandExhibitorEntity.COL_BRAND} = :id")
    abstract fun deleteByBrand(id: Long)

    @Query("delete from ${RelationBrandExhibitorEntity.TABLE_NAME} where ${RelationBrandExhibitorEntity.COL_EXHIBITOR} = :id")
    abstract fun deleteByExhibitor(id: Long)

}
