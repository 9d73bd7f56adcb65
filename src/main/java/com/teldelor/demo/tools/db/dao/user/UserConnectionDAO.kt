/*
 * Room DAO for user_connection, a table of connected account ids.
 */
package com.teldelor.demo.tools.db.dao.user

import kotlinx.coroutines.flow.Flow

import androidx.room.Dao
import androidx.room.Query

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.user.UserConnectionEntity

@Dao abstract class UserConnectionDAO: BaseDAOInterface<UserConnectionEntity>() {
    /**
     * Keeps the listed ids and removes every other connection.
     */
    @Query("DELETE FROM user_connection WHERE id NOT IN (:list)")
    abstract fun deleteById(list: List<Long>)

    @Query("SELECT * FROM user_connection")
    abstract override fun getAll(): Flow<List<UserConnectionEntity>>

    /**
     * Repeated calls with the same account id leave a single row.
     */
    @Query("INSERT OR IGNORE INTO user_connection (id) VALUES (:account)")
    abstract fun insertAccount(account: Long)

    @Query("DELETE FROM user_connection WHERE id = :account")
    abstract fun deleteAccount(account: Long)

    /**
     * The inner join drops connection ids that have no account row, and ids come back sorted by
     * first name, then last name.
     */
    @Query("SELECT uc.id FROM user_connection uc INNER JOIN account acc ON acc.id = uc.id ORDER BY acc.first_name, acc.last_name")
    abstract fun connections(): Flow<List<Long>>
}
