/*
 * Stores answered scan questions by parent scan id. Insert replaces rows on a key clash, getFor
 * reads one scan's answers, and deleteFor removes them.
 */
package com.teldelor.demo.tools.db.scan

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
abstract class ScanQuestionFieldDAO {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(list: List<UserScanQuestionFieldEntity>)

    @Query("SELECT * FROM user_scan_question_field WHERE parent_id = :parent")
    abstract fun getFor(parent: Long): List<UserScanQuestionFieldEntity>

    @Query("DELETE FROM user_scan_question_field WHERE parent_id = :parent")
    abstract fun deleteFor(parent: Long)
}
