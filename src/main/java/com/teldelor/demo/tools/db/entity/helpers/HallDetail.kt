/*
 * Loads a hall together with its sectors. Room fills the embedded HallEntity columns, then loads
 * the SectorEntity rows whose hall column equals the hall's id.
 */
package com.teldelor.demo.tools.db.entity.helpers

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Relation
import com.teldelor.demo.tools.db.entity.common.HallEntity
import com.teldelor.demo.tools.db.entity.common.SectorEntity

data class HallDetail(
    @Embedded val hall: HallEntity,
    @Relation(parentColumn = "id", entityColumn = "hall") val sectors: List<SectorEntity>,
)
