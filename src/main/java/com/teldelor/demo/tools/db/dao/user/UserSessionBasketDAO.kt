/*
 * Room DAO for user_session_basket: it reuses the base writes and adds a full read and deletes by
 * session value.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.Dao
import androidx.room.Query
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.user.UserSessionBasketEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class UserSessionBasketDAO : BaseDAOInterface<UserSessionBasketEntity>() {
    @Query("SELECT * FROM user_session_basket")
    abstract override fun getAll(): Flow<List<UserSessionBasketEntity>>

    @Query("DELETE FROM user_session_basket WHERE session = :session")
    abstract fun delete(session: Long)

    @Query("DELETE FROM user_session_basket WHERE session IN (:list)")
    abstract fun deleteById(list: List<Long>)
}
