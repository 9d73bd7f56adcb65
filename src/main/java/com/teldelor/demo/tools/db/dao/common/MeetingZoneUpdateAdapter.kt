/*
 * Updates one meeting_zone row found by id; OR ABORT makes a constraint violation stop the
 * statement and undo its own change.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.MeetingZoneEntity

internal class MeetingZoneUpdateAdapter  : EntityDeleteOrUpdateAdapter<MeetingZoneEntity>() {
    override fun createQuery(): String =
        "UPDATE OR ABORT `meeting_zone` SET `id` = ?,`title` = ?,`location` = ?,`capacity` = ?,`color` = ? WHERE `id` = ?"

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
        statement.bindLong(4, entity.capacity)
        val color = entity.color
        if (color == null) {
            statement.bindNull(5)
        } else {
            statement.bindText(5, color)
        }
        // Parameter 6 repeats the id for the WHERE clause, so id 5 gives SET id = 5 ... WHERE id =
        // 5 and nothing changes when no row has id 5.
        statement.bindLong(6, entity.id)
    }
}
