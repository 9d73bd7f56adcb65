/*
 * Room row for a topic; exhibitor and category are nullable Long ids without foreign keys.
 */
package com.teldelor.demo.tools.db.entity.common.roundtable

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "topic")
data class TopicEntity(
    @PrimaryKey val id: Long,
    val title: String? = null,
    val info: String? = null,
    val exhibitor: Long? = null,
    val category: Long? = null,
)
