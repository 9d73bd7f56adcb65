/*
 * Room DAO for user_connection_ext with a Flow of all rows and a sync delete that keeps only the
 * ids passed in and removes every other row.
 */
package com.teldelor.demo.tools.db.dao.user

import kotlinx.coroutines.flow.Flow

import androidx.room.Dao
import androidx.room.Query

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.user.UserConnectionExtEntity

@Dao abstract class UserConnectionExtDAO: BaseDAOInterface<UserConnectionExtEntity>() {
    @Query("DELETE FROM user_connection_ext WHERE id NOT IN (:list)")
    abstract fun deleteById(list: List<Long>)

    @Query("SELECT * FROM user_connection_ext")
    abstract override fun getAll(): Flow<List<UserConnectionExtEntity>>
}
