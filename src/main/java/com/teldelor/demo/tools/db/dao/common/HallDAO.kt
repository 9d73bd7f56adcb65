/*
 * Room DAO for the hall table: deletes by one id or by a list of ids to keep, and two observable
 * reads, one of raw rows and one of HallDetail results.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.HallEntity
import com.teldelor.demo.tools.db.entity.helpers.HallDetail
import kotlinx.coroutines.flow.Flow

@Dao
abstract class HallDAO: BaseDAOInterface<HallEntity>() {

    @Query("DELETE FROM hall WHERE id = :id")
    abstract fun delete(id: Long)

    /**
     * Deletes every hall row whose id is not in list, so stored ids 1, 2, 3 with list [2] leave
     * only row 2; an empty list matches every row.
     */
    @Query("DELETE FROM hall WHERE id not in (:list)")
    abstract fun deleteById(list: List<Long>)

    @Query("SELECT * FROM hall")
    abstract override fun getAll(): Flow<List<HallEntity>>

    @Transaction
    @Query("SELECT * FROM hall")
    abstract fun halls(): Flow<List<HallDetail>>

}
