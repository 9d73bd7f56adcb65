/*
 * Deletes the meeting_zone row whose id equals the entity's id; no other field of the entity is
 * bound.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.MeetingZoneEntity

internal class MeetingZoneDeleteAdapter  : EntityDeleteOrUpdateAdapter<MeetingZoneEntity>() {
    override fun createQuery(): String =
        "DELETE FROM `meeting_zone` WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: MeetingZoneEntity) {
        statement.bindLong(1, entity.id)
    }
}
