/*
 * Base class for Room DAOs: subclasses declare getAll with their own table's query, and Room
 * generates the write methods for the concrete entity type T.
 */
package com.teldelor.demo.tools.db.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

/** The writes every table's DAO shares; each DAO gives getAll its own query. */
abstract class BaseDAOInterface<T> {
    abstract fun getAll(): Flow<List<T?>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(item: T)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(list: List<T>)

    /**
     * A row whose key already exists is skipped and keeps its stored values, unlike insert, which
     * replaces it.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertIgnore(list: List<T>)

    @Update
    abstract fun update(item: T)

    @Delete
    abstract fun delete(item: T)
}
