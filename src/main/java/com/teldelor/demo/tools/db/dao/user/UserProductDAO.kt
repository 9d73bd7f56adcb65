/*
 * Room DAO for the user_product table, whose rows are keyed by id. Listing returns a Flow in
 * ascending id order, while insert and delete act on a single id and deleteById acts on a list.
 * Because insert uses INSERT OR REPLACE, inserting the same id twice still leaves one row.
 */
package com.teldelor.demo.tools.db.dao.user

import kotlinx.coroutines.flow.Flow

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.user.UserProductEntity

@Dao
abstract class UserProductDAO : BaseDAOInterface<UserProductEntity>() {

    @Transaction
    @Query("SELECT * FROM user_product ORDER BY id ASC")
    abstract override fun getAll(): Flow<List<UserProductEntity>>

    /**
     * An empty list deletes nothing.
     */
    @Transaction
    @Query("DELETE FROM user_product WHERE id IN (:list)")
    abstract fun deleteById(list: List<Long>)

    @Transaction
    @Query("INSERT OR REPLACE INTO user_product (id) VALUES (:id)")
    abstract fun insert(id: Long)

    @Transaction
    @Query("DELETE FROM user_product WHERE id = :id")
    abstract fun delete(id: Long)
}
