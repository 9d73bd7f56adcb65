/*
 * Room DAO for brand-product links, offering an observable read of the whole table and a bulk
 * delete of one brand's links.
 */
package com.teldelor.demo.tools.db.dao.common

import kotlinx.coroutines.flow.Flow
import androidx.room.Dao
import androidx.room.Query
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.RelationBrandProductEntity

@Dao
abstract class RelationBrandProductDAO: BaseDAOInterface<RelationBrandProductEntity>() {

    /**
     * The Flow re-emits the full list after each change to the table.
     */
    @Query("select * from ${RelationBrandProductEntity.TABLE_NAME}")
    abstract override fun getAll(): Flow<List<RelationBrandProductEntity>>

    @Query("delete from ${RelationBrandProductEntity.TABLE_NAME} where ${RelationBrandProductEntity.COL_BRAND} = :id")
    abstract fun deleteByBrand(id: Long)

}
