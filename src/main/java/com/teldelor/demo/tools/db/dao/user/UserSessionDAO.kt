/*
 * Declares Room queries for the session table. The statements shown treat this table as holding
 * only an id column.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.Query
import androidx.room.Dao
import kotlinx.coroutines.flow.Flow

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.user.UserSessionEntity

@Dao
abstract class UserSessionDAO : BaseDAOInterface<UserSessionEntity>() {
    @Query("SELECT * FROM user_session")
    abstract override fun getAll(): Flow<List<UserSessionEntity>>

    @Query("DELETE FROM user_session WHERE id IN (:ids)")
    abstract fun deleteById(ids: List<Long>)

    /**
     * With OR REPLACE, a conflict on id is resolved by replacing the existing row rather than
     * failing.
     */
    @Query("INSERT OR REPLACE INTO user_session (id) VALUES (:id)")
    abstract fun insert(id: Long)

    /**
     * Single-id form of deleteById. An id with no matching row deletes nothing.
     */
    @Query("DELETE FROM user_session WHERE id = :id")
    abstract fun delete(id: Long)
}
