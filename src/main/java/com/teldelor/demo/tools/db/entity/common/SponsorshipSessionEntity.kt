/*
 * Links session_id to sponsor_id in the SponsorshipSessionEntity table, with each pair stored
 * once.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity

@Entity(tableName = "SponsorshipSessionEntity", primaryKeys = ["session_id", "sponsor_id"])
data class SponsorshipSessionEntity(
    val session_id: Long,
    val sponsor_id: Long,
)
