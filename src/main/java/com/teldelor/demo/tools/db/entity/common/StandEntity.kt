/*
 * Room row for a stand whose exhibitor, sector and hall are plain nullable Long ids without
 * foreign keys.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "stand")
data class StandEntity(
    @PrimaryKey val id: Long,
    val title: String? = null,
    val exhibitor: Long? = null,
    val sector: Long? = null,
    val hall: Long? = null,
    val coord: String? = null,
)
