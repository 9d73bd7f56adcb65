/*
 * Room row in exevent_settings holding six switches, each mapped from a snake_case column to an
 * is-prefixed property.
 */
package com.teldelor.demo.tools.db.entity.exhibitorevent

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "exevent_settings")
data class SessionSettingsEntity(
    @PrimaryKey val id: Long,
    @ColumnInfo(name = "allow_speakers") val isAllowSpeakers: Boolean = false,
    @ColumnInfo(name = "allow_moderators") val isAllowModerators: Boolean = false,
    @ColumnInfo(name = "allow_sponsors") val isAllowSponsors: Boolean = false,
    @ColumnInfo(name = "block_timeslot") val isBlockTimeSlot: Boolean = false,
    @ColumnInfo(name = "disable_remove_schedule") val isDisableRemoveSchedule: Boolean = false,
    @ColumnInfo(name = "visible_all") val isVisibleAll: Boolean = false,
)
