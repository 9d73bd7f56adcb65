/*
 * Room DAO for link_hash, exposing all rows as a Flow and a one-time lookup that maps a row found
 * by hash to QueryFilter.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.Dao
import androidx.room.Query
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.LinkHashEntity
import com.teldelor.demo.tools.utils.links.QueryFilter
import kotlinx.coroutines.flow.Flow

@Dao
abstract class LinkHashDAO: BaseDAOInterface<LinkHashEntity>() {

    @Query("SELECT * FROM link_hash")
    abstract override fun getAll(): Flow<List<LinkHashEntity>>

    /**
     * LIMIT 1 keeps the list to at most one QueryFilter, and the list is empty when no row has
     * that hash.
     */
    @Query("SELECT * FROM link_hash WHERE hash = :hash LIMIT 1")
    abstract fun getByHash(hash: String): List<QueryFilter>
}
