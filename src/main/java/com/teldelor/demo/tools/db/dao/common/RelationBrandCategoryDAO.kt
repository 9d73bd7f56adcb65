/*
 * Reads and prunes brand-to-category links, removing them by one or many brand ids, or by one or
 * many category ids.
 */
package com.teldelor.demo.tools.db.dao.common

import kotlinx.coroutines.flow.Flow

import androidx.room.Dao
import androidx.room.Query

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.RelationBrandCategoryEntity

@Dao
abstract class RelationBrandCategoryDAO: BaseDAOInterface<RelationBrandCategoryEntity>() {
    @Query("SELECT * FROM relation_brand_category")
    abstract override fun getAll(): Flow<List<RelationBrandCategoryEntity>>

    /**
     * Clears every category link of the brand; the brand and category rows themselves are not
     * touched.
     */
    @Query("DELETE FROM relation_brand_category WHERE brand = :id")
    abstract fun deleteByBrand(id: Long)

    @Query("DELETE FROM relation_brand_category WHERE brand IN (:list)")
    abstract fun deleteByBrand(list: List<Long>)

    @Query("DELETE FROM relation_brand_category WHERE category = :id")
    abstract fun deleteByCategory(id: Long)

    /**
     * An empty list expands to IN (), which deletes nothing.
     */
    @Query("DELETE FROM relation_brand_category WHERE category IN (:list)")
    abstract fun deleteByCategory(list: List<Long>)
}
