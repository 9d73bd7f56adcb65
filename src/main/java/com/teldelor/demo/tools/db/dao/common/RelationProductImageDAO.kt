/*
 * Room DAO for relation_product_image that adds deletes scoped to products and a sorted getAll to
 * the inherited base operations. Room generates each method body from its @Query string.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.Dao
import androidx.room.Query
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.RelationProductImageEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class RelationProductImageDAO : BaseDAOInterface<RelationProductImageEntity>() {

    @Query("DELETE FROM relation_product_image WHERE product = :product")
    abstract fun deleteByProduct(product: Long)

    /**
     * Removes the image links of every listed product in one statement. An empty list deletes
     * nothing.
     */
    @Query("DELETE FROM relation_product_image WHERE product IN (:productIds)")
    abstract fun deleteByProduct(productIds: List<Long>)

    /**
     * Rows come sorted by product, then content, and the Flow emits again after each change to the
     * table.
     */
    @Query("SELECT * FROM relation_product_image ORDER BY product, content")
    abstract override fun getAll(): Flow<List<RelationProductImageEntity>>
}
