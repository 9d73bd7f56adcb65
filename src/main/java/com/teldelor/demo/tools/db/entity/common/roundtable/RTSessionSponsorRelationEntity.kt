/*
 * Links an rtsession id to a sponsor id, with each pair stored once.
 */
package com.teldelor.demo.tools.db.entity.common.roundtable

import androidx.room.Entity

@Entity(tableName = "rt_session_sponsor", primaryKeys = ["rtsession", "sponsor"])
data class RTSessionSponsorRelationEntity(
    val rtsession: Long,
    val sponsor: Long,
)
