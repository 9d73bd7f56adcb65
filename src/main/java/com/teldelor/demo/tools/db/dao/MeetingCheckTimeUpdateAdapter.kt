/*
 * Updates the meeting_check row found by the entity's keyHash and time, rewriting all three
 * columns; OR ABORT stops the statement if the new values break a constraint.
 */
package com.teldelor.demo.tools.db.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import com.teldelor.demo.tools.db.entity.MeetingCheckTimeEntity

internal class MeetingCheckTimeUpdateAdapter : EntityDeleteOrUpdateAdapter<MeetingCheckTimeEntity>() {
    override fun createQuery(): String = "UPDATE OR ABORT `meeting_check` SET `keyHash` = ?,`time` = ?,`timestamp` = ? WHERE `keyHash` = ? AND `time` = ?"

    override fun bind(statement: SQLiteStatement, entity: MeetingCheckTimeEntity) {
        statement.bindLong(1, entity.keyHash)
        statement.bindLong(2, entity.time)
        statement.bindLong(3, entity.timestamp)
        // Placeholders 4 and 5 feed the WHERE clause and repeat 1 and 2, so the key columns are
        // set to the same values they are matched by.
        statement.bindLong(4, entity.keyHash)
        statement.bindLong(5, entity.time)
    }
}
