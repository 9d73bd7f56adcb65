/*
 * Room DAO for relation_product_category that adds deletes by product or by id and a getAll sorted
 * by product, then category. The other operations come from the base class.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.Dao
import androidx.room.Query
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.RelationProductCategoryEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class RelationProductCategoryDAO : BaseDAOInterface<RelationProductCategoryEntity>() {

    /**
     * Removes every category link of the given product, whatever its id.
     */
    @Query("DELETE FROM relation_product_category WHERE product = :product")
    abstract fun delete(product: Long)

    /**
     * The listed values are compared with the id column, not product. An empty list expands to IN
     * () and removes nothing.
     */
    @Query("DELETE FROM relation_product_category WHERE id IN (:productIds)")
    abstract fun deleteById(productIds: List<Long>)

    /**
     * The Flow emits again whenever the table changes.
     */
    @Query("SELECT * FROM relation_product_category ORDER BY product, category")
    abstract override fun getAll(): Flow<List<RelationProductCategoryEntity>>
}
