/*
 * Room row that stores hall and sector both as ids and as titles, so the titles can be read
 * without joining other tables.
 */
package com.teldelor.demo.tools.db.entity.common.roundtable

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "rt_session")
data class RTSessionEntity(
    @PrimaryKey val id: Long,
    val info: String? = null,
    val title: String? = null,
    val hallId: Long? = null,
    val hallTitle: String? = null,
    val sectorId: Long? = null,
    val sectorTitle: String? = null,
)
