/*
 * Room delete adapter for meeting_available: createQuery gives the SQL, and bind fills its three
 * placeholders from one entity's key columns.
 */
package com.teldelor.demo.tools.db.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.MeetingAvailableTimeEntity

internal class MeetingAvailableTimeDeleteAdapter : EntityDeleteOrUpdateAdapter<MeetingAvailableTimeEntity>() {
    /**
     * Matches on keyHash and both bounds. The entity's timestamp is ignored, so any copy of the
     * slot deletes it.
     */
    protected override fun createQuery(): String =
        "DELETE FROM `meeting_available` WHERE `keyHash` = ? AND `time_from` = ? AND `time_to` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: MeetingAvailableTimeEntity) {
        // keyHash is an Int, and toLong widens it, so -5 binds as -5L and matches the stored
        // value.
        statement.bindLong(1, entity.keyHash.toLong())
        statement.bindLong(2, entity.timeFrom)
        statement.bindLong(3, entity.timeTo)
    }
}
