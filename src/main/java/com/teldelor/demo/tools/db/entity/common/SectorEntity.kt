/*
 * Room row for a sector; hall is a plain nullable Long id with no foreign key.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sector")
data class SectorEntity(
    @PrimaryKey val id: Long,
    val title: String? = null,
    val hall: Long? = null,
    val coords: String? = null,
)
