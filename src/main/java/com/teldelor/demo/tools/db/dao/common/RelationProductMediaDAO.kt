/*
 * Room DAO for product-media links. It adds deletes by product and a sorted live read to the
 * generic operations inherited from BaseDAOInterface.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.Dao
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.RelationProductMediaEntity

@Dao
abstract class RelationProductMediaDAO : BaseDAOInterface<RelationProductMediaEntity>() {
    @Query("DELETE FROM relation_product_media WHERE product = :id")
    abstract fun deleteByProduct(id: Long)

    /**
     * Room expands the list into one placeholder per id, and an empty list matches no rows. Kotlin
     * picks this overload or the single-id one by argument type.
     */
    @Query("DELETE FROM relation_product_media WHERE product in (:ids)")
    abstract fun deleteByProduct(ids: List<Long>)

    /**
     * The Flow emits again whenever the table changes, with rows sorted by product in ascending
     * order.
     */
    @Query("SELECT * FROM relation_product_media ORDER BY product ASC")
    abstract override fun getAll(): Flow<List<RelationProductMediaEntity?>>
}
