/*
 * Declares Room queries for the rating table, including lookups by the place flag and by session.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.Query
import androidx.room.Dao
import kotlinx.coroutines.flow.Flow

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.user.UserSessionRatingEntity

@Dao
abstract class UserSessionRatingDAO : BaseDAOInterface<UserSessionRatingEntity>() {
    @Query("SELECT * FROM user_session_rating")
    abstract override fun getAll(): Flow<List<UserSessionRatingEntity>>

    /**
     * place is a Boolean stored as 0 or 1. The default false selects a row with place = 0, and
     * LIMIT 1 keeps whichever matching row SQLite returns first.
     */
    @Query("SELECT * FROM user_session_rating WHERE place = :place LIMIT 1")
    abstract fun getUnsended(place: Boolean = false): UserSessionRatingEntity

    /**
     * Because it is a suspend function, Room runs it without blocking the caller's thread. It
     * matches on session, the same key the rating adapters use.
     */
    @Query("SELECT * FROM user_session_rating WHERE session = :session")
    abstract suspend fun getRatingById(session: Long): UserSessionRatingEntity

    @Query("DELETE FROM user_session_rating WHERE session IN (:ids)")
    abstract fun deleteById(ids: List<Long>)
}
