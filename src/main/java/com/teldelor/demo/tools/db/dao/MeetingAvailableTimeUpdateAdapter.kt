/*
 * Room update adapter for meeting_available: bind fills the SET list and then the WHERE key, both
 * from the same entity.
 */
package com.teldelor.demo.tools.db.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.MeetingAvailableTimeEntity

internal class MeetingAvailableTimeUpdateAdapter : EntityDeleteOrUpdateAdapter<MeetingAvailableTimeEntity>() {
    /**
     * OR ABORT undoes only this statement on a constraint error and throws. Because SET reuses the
     * key, an entity with a changed timeFrom targets a different row instead of moving the old
     * one.
     */
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `meeting_available` SET `keyHash` = ?,`time_from` = ?,`time_to` = ?,`timestamp` = ? WHERE `keyHash` = ? AND `time_from` = ? AND `time_to` = ?"

    /**
     * Parameters 5 to 7 repeat 1 to 3 to find the row, so only timestamp can actually change. No
     * match updates nothing.
     */
    protected override fun bind(statement: SQLiteStatement, entity: MeetingAvailableTimeEntity) {
        statement.bindLong(1, entity.keyHash.toLong())
        statement.bindLong(2, entity.timeFrom)
        statement.bindLong(3, entity.timeTo)
        statement.bindLong(4, entity.timestamp)
        statement.bindLong(5, entity.keyHash.toLong())
        statement.bindLong(6, entity.timeFrom)
        statement.bindLong(7, entity.timeTo)
    }
}
