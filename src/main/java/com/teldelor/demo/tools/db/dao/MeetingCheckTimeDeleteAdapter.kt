/*
 * Deletes meeting_check rows matching both the entity's keyHash and time, bound in that order to
 * the two placeholders; a row matching only one of them is kept.
 */
package com.teldelor.demo.tools.db.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import com.teldelor.demo.tools.db.entity.MeetingCheckTimeEntity

internal class MeetingCheckTimeDeleteAdapter : EntityDeleteOrUpdateAdapter<MeetingCheckTimeEntity>() {
    override fun createQuery(): String = "DELETE FROM `meeting_check` WHERE `keyHash` = ? AND `time` = ?"

    override fun bind(statement: SQLiteStatement, entity: MeetingCheckTimeEntity) {
        statement.bindLong(1, entity.keyHash)
        statement.bindLong(2, entity.time)
    }
}
