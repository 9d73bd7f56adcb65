/*
 * Session to sponsor link whose key lists sponsor first, so its index leads with sponsor.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity

@Entity(tableName = "relation_sponsor_session", primaryKeys = ["sponsor", "session"])
data class RelationSponsorSessionEntity(
    val session: Long,
    val sponsor: Long,
)
