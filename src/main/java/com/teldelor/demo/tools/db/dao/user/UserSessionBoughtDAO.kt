/*
 * Declares Room queries for the bought table on top of BaseDAOInterface, and Room generates their
 * bodies.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.Query
import androidx.room.Dao
import kotlinx.coroutines.flow.Flow

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.user.UserSessionBoughtEntity

@Dao
abstract class UserSessionBoughtDAO : BaseDAOInterface<UserSessionBoughtEntity>() {
    /**
     * Deletes by the session column, not by id: each listed value removes the rows with that
     * session.
     */
    @Query("DELETE FROM user_session_bought WHERE session IN (:ids)")
    abstract fun deleteById(ids: List<Long>)

    /**
     * Because it returns a Flow, Room emits the whole list again whenever the table changes.
     */
    @Query("SELECT * FROM user_session_bought")
    abstract override fun getAll(): Flow<List<UserSessionBoughtEntity>>
}
