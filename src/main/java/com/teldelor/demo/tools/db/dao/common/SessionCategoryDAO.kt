/*
 * Room DAO for session categories, offering delete by one id, delete by a list of ids, and a live
 * stream of every category row.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.Query
import androidx.room.Dao
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.SessionCategoryEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class SessionCategoryDAO : BaseDAOInterface<SessionCategoryEntity>() {
    @Query("DELETE FROM session_category WHERE id = :id")
    public abstract fun delete(id: Long)

    /**
     * Room expands the list into one placeholder per id; an empty list matches no rows.
     */
    @Query("DELETE FROM session_category WHERE id IN (:id)")
    public abstract fun deleteById(id: List<Long>)

    /**
     * The Flow emits again whenever the session_category table changes.
     */
    @Query("SELECT * FROM session_category")
    public abstract override fun getAll(): Flow<List<SessionCategoryEntity>>
}
