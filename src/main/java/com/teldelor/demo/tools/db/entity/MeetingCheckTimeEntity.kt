/*
 * Room entity for meeting_check; keyHash and time together form the key, so each pair is one row.
 */
package com.teldelor.demo.tools.db.entity

import androidx.room.Entity

@Entity(tableName = "meeting_check", primaryKeys = ["keyHash", "time"])
data class MeetingCheckTimeEntity(
    val keyHash: Long,
    val time: Long,
    /** Unix seconds when the row was stored; deleteOldValues prunes by it. */
    val timestamp: Long = System.currentTimeMillis() / 1000,
)
