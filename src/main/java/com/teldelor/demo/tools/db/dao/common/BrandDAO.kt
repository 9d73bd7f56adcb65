package com.teldelor.demo.tools.db.dao.common

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.BrandEntity
import com.teldelor.demo.tools.db.entity.helpers.BrandDbModel

import kotlinx.coroutines.flow.Flow

abstract class BrandDAO : BaseDAOInterface<BrandEntity>() {
    abstract override fun getAll(): Flow<List<BrandEntity>>

    abstract fun getAllByExhibitor(exhibitor: Long): Flow<List<BrandDbModel>>

    abstract fun getAllByProduct(product: Long): Flow<List<BrandDbModel>>

    abstract fun getAllDetail(): Flow<List<BrandDbModel>>

    abstract fun connections(): Flow<List<BrandDbModel>>

    /**
     * get emits as a Flow, while getById reads once and returns null when no brand matches.
     */
    abstract fun get(id: Long): Flow<BrandDbModel?>

    abstract fun getById(id: Long): BrandDbModel?

    abstract fun deleteById(list: List<Long>)

    /**
     * Removes a single id; deleteById takes a whole list.
     */
    abstract fun delete(id: Long)
}
