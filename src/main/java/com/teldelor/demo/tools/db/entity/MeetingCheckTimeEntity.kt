package com.teldelor.demo.tools.db.entity

import androidx.room.Entity

@Entity(tableName = "meeting_check", primaryKeys = ["keyHash", "time"])
data class MeetingCheckTimeEntity(
    val keyHash: Long,
    val time: Long,
    val timestamp: Long = 0,
)
