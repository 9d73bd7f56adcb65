/*
 * Links a topic to a sponsor in rt_topic_sponsor, once per pair.
 */
package com.teldelor.demo.tools.db.entity.common.roundtable

import androidx.room.Entity

@Entity(tableName = "rt_topic_sponsor", primaryKeys = ["topic", "sponsor"])
data class RTSessionTopicSponsorRelationEntity(
    val topic: Long,
    val sponsor: Long,
)
