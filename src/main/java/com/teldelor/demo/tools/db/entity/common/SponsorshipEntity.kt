/*
 * Room row in a table named exactly SponsorshipEntity, so query text must use that name;
 * sponsor_id is a plain nullable column.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "SponsorshipEntity")
data class SponsorshipEntity(
    @PrimaryKey val id: Long,
    val sponsor_id: Long? = null,
    val cover: Boolean? = null,
    val weight: Int? = null,
    val title: String? = null,
)
