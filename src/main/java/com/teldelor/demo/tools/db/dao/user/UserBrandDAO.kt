/*
 * Room DAO for user_brand, a table keyed only by id, with a Flow of all rows and id-based insert
 * and delete.
 */
package com.teldelor.demo.tools.db.dao.user

import kotlinx.coroutines.flow.Flow

import androidx.room.Dao
import androidx.room.Query

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.user.UserBrandEntity

@Dao
abstract class UserBrandDAO: BaseDAOInterface<UserBrandEntity>() {
    @Query("SELECT * FROM user_brand")
    abstract override fun getAll(): Flow<List<UserBrandEntity>>

    /**
     * On a duplicate id, REPLACE deletes the row and writes the same single-column row again.
     */
    @Query("INSERT OR REPLACE INTO user_brand (id) VALUES (:id)")
    abstract fun insert(id: Long)

    @Query("DELETE FROM user_brand WHERE id = :id")
    abstract fun delete(id: Long)

    /**
     * Keeps the listed ids and removes every other brand row.
     */
    @Query("DELETE FROM user_brand WHERE id NOT IN (:list)")
    abstract fun deleteById(list: List<Long>)
}
