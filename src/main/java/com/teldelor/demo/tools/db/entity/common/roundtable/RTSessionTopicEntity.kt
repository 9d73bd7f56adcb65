/*
 * Links an rtsession to a topic under its own id key; both sides are nullable.
 */
package com.teldelor.demo.tools.db.entity.common.roundtable

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "rt_session_topic")
data class RTSessionTopicEntity(
    @PrimaryKey val id: Long,
    val rtsession: Long? = null,
    val topic: Long? = null,
)
