/*
 * Loads a sector with its stands, matching StandEntity.sector to the sector's id. A sector without
 * stands gets an empty list.
 */
package com.teldelor.demo.tools.db.entity.helpers

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Relation
import com.teldelor.demo.tools.db.entity.common.SectorEntity
import com.teldelor.demo.tools.db.entity.common.StandEntity

data class SectorDetail(
    @Embedded val sector: SectorEntity,
    @Relation(parentColumn = "id", entityColumn = "sector") val stands: List<StandEntity>,
)
