/*
 * Room row for a round table that stores hall and sector titles directly with no id columns for
 * them; date and endDate are optional Longs.
 */
package com.teldelor.demo.tools.db.entity.common.roundtable

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "round_table")
data class RoundTableEntity(
    @PrimaryKey val id: Long,
    val title: String? = null,
    val info: String? = null,
    val date: Long? = null,
    val endDate: Long? = null,
    val hallTitle: String? = null,
    val sectorTitle: String? = null,
)
