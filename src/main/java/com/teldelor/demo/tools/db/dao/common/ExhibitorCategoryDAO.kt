/*
 * Room DAO for exhibitor_category rows: it deletes one id or a list of ids, and exposes all rows
 * as a Flow that re-emits when the table changes.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.Dao
import androidx.room.Query
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.ExhibitorCategoryEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class ExhibitorCategoryDAO : BaseDAOInterface<ExhibitorCategoryEntity>() {

    @Query("DELETE FROM exhibitor_category WHERE id = :id")
    abstract fun delete(id: Long)

    /**
     * An empty list deletes nothing.
     */
    @Query("DELETE FROM exhibitor_category WHERE id IN (:list)")
    abstract fun deleteById(list: List<Long>)

    @Query("SELECT * FROM exhibitor_category")
    abstract override fun getAll(): Flow<List<ExhibitorCategoryEntity>>
}
