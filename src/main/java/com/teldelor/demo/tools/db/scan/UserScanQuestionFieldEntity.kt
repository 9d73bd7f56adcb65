/*
 * Room table of named scan question values, each row linked to its parent by parent_id.
 */
package com.teldelor.demo.tools.db.scan

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room generate the key on insert.
 */
@Entity(tableName = "user_scan_question_field")
data class UserScanQuestionFieldEntity(
    @ColumnInfo(name = "parent_id") val parentId: Long = 0,
    val name: String = "",
    @ColumnInfo(name = "value") val _value: String = "",
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
)
