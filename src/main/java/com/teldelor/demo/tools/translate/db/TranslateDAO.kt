/*
 * Blocking Room queries on the translate table; by default Room rejects them on the main thread.
 */
package com.teldelor.demo.tools.translate.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
abstract class TranslateDAO {
    @Query("SELECT * FROM translate")
    abstract fun getAll(): List<TranslateEntity>

    /**
     * A row whose key already exists replaces the old one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(list: List<TranslateEntity>)

    @Query("DELETE FROM translate")
    abstract fun clear()
}
