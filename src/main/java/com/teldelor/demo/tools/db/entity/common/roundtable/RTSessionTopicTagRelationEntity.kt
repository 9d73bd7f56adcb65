/*
 * Links a topic to a tag in rt_topic_tag, once per pair.
 */
package com.teldelor.demo.tools.db.entity.common.roundtable

import androidx.room.Entity

@Entity(tableName = "rt_topic_tag", primaryKeys = ["topic", "tag"])
data class RTSessionTopicTagRelationEntity(
    val topic: Long,
    val tag: Long,
)
