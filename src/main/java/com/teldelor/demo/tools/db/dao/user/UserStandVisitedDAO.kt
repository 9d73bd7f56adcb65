/*
 * Declares Room queries for the visited-stand table: a Flow of every row, which Room emits again
 * when the table changes, and a bulk delete of the rows whose id is in the given list.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.Query
import androidx.room.Dao
import kotlinx.coroutines.flow.Flow

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.user.UserStandVisitedEntity

@Dao
abstract class UserStandVisitedDAO : BaseDAOInterface<UserStandVisitedEntity>() {
    @Query("SELECT * FROM user_stand_visited")
    abstract override fun getAll(): Flow<List<UserStandVisitedEntity>>

    @Query("DELETE FROM user_stand_visited WHERE id IN (:ids)")
    abstract fun deleteById(ids: List<Long>)
}
