/*
 * Reads brands from the brand table and from its link tables with exhibitors, products and
 * user_brand, as Flows sorted by name except getAll and the single lookups, and deletes brands by
 * id.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.Query
import androidx.room.Dao
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.BrandEntity
import com.teldelor.demo.tools.db.entity.helpers.BrandDbModel

import kotlinx.coroutines.flow.Flow

@Dao
abstract class BrandDAO : BaseDAOInterface<BrandEntity>() {
    @Query("SELECT * FROM brand")
    abstract override fun getAll(): Flow<List<BrandEntity>>

    /**
     * A brand belongs to the exhibitor if its own exhibitor column matches or a
     * relation_brand_exhibitor row links them; a brand that matches both ways still appears once,
     * since it is one row.
     */
    @Query("SELECT * FROM brand WHERE exhibitor = :exhibitor OR id IN (SELECT brand FROM relation_brand_exhibitor WHERE exhibitor = :exhibitor) ORDER BY name")
    abstract fun getAllByExhibitor(exhibitor: Long): Flow<List<BrandDbModel>>

    @Query("SELECT * FROM brand WHERE id IN (SELECT brand FROM relation_brand_product WHERE product = :product) ORDER BY name")
    abstract fun getAllByProduct(product: Long): Flow<List<BrandDbModel>>

    @Query("SELECT * FROM brand ORDER BY name")
    abstract fun getAllDetail(): Flow<List<BrandDbModel>>

    @Query("SELECT * FROM brand WHERE id IN (SELECT id FROM user_brand) ORDER BY name")
    abstract fun connections(): Flow<List<BrandDbModel>>

    /**
     * Flow form of getById: emits null while no brand has this id, and again whenever the brand
     * table changes.
     */
    @Query("SELECT * FROM brand WHERE id = :id")
    abstract fun get(id: Long): Flow<BrandDbModel?>

    @Query("SELECT * FROM brand WHERE id = :id")
    abstract fun getById(id: Long): BrandDbModel?

    @Query("DELETE FROM brand WHERE id IN (:list)")
    abstract fun deleteById(list: List<Long>)

    @Query("DELETE FROM brand WHERE id = :id")
    abstract fun delete(id: Long)
}
