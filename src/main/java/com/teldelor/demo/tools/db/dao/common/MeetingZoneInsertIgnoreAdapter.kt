/*
 * Writes a MeetingZoneEntity with INSERT OR IGNORE, so a row that conflicts on a uniqueness
 * constraint is skipped and the stored one kept; parameters follow id, title, location, capacity,
 * color.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.MeetingZoneEntity

internal class MeetingZoneInsertIgnoreAdapter  : EntityInsertAdapter<MeetingZoneEntity>() {
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `meeting_zone` (`id`,`title`,`location`,`capacity`,`color`) VALUES (?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: MeetingZoneEntity) {
        statement.bindLong(1, entity.id)
        val title = entity.title
        if (title == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, title)
        }
        val location = entity.location
        if (location == null) {
            statement.bindNull(3)
        } else {
            statement.bindText(3, location)
        }
        // capacity always takes position 4 as an integer; a null title, location or color takes
        // SQL NULL at its own position.
        statement.bindLong(4, entity.capacity)
        val color = entity.color
        if (color == null) {
            statement.bindNull(5)
        } else {
            statement.bindText(5, color)
        }
    }
}
