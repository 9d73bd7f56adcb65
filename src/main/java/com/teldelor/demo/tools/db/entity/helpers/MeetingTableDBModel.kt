/*
 * Loads a meeting table with its zone, matching the table's zone column to MeetingZoneEntity.id.
 * zone is null when no zone row matches.
 */
package com.teldelor.demo.tools.db.entity.helpers

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Relation
import com.teldelor.demo.tools.db.entity.common.MeetingTableEntity
import com.teldelor.demo.tools.db.entity.common.MeetingZoneEntity

data class MeetingTableDBModel(
    @Embedded val table: MeetingTableEntity,
    @Relation(parentColumn = "zone", entityColumn = "id") val zone: MeetingZoneEntity?,
)
