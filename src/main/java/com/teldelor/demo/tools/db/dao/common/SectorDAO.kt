/*
 * Room DAO for sectors. It deletes by id, one at a time or in bulk, gives a live list of all
 * sectors sorted by id, and gives a live detail view of one sector.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import kotlinx.coroutines.flow.Flow

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.SectorEntity
import com.teldelor.demo.tools.db.entity.helpers.SectorDetail

@Dao
abstract class SectorDAO : BaseDAOInterface<SectorEntity>() {
    @Query("DELETE FROM sector WHERE id = :id")
    abstract fun delete(id: Long)

    /**
     * Room expands the list into one placeholder per id, and an empty list deletes no rows.
     */
    @Query("DELETE FROM sector WHERE id in (:ids)")
    abstract fun deleteById(ids: List<Long>)

    @Query("SELECT * FROM sector ORDER BY id ASC")
    abstract override fun getAll(): Flow<List<SectorEntity>>

    @Transaction
    @Query("SELECT * FROM sector WHERE id = :id ORDER BY id ASC")
    abstract operator fun get(id: Long): Flow<SectorDetail?>
}
