/*
 * Supplies the getAll query for BaseDAOInterface: every badge row as a Flow that emits again
 * whenever the badge table changes.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.Query
import androidx.room.Dao
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.BadgeEntity

import kotlinx.coroutines.flow.Flow

@Dao
abstract class BadgeDAO : BaseDAOInterface<BadgeEntity>() {
    @Query("SELECT * FROM badge")
    abstract override fun getAll(): Flow<List<BadgeEntity>>

}
