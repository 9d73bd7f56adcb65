/*
 * Removes the meeting_table row keyed by the entity's id, using no other field of the entity.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.MeetingTableEntity

internal class MeetingTableDeleteAdapter  : EntityDeleteOrUpdateAdapter<MeetingTableEntity>() {
    override fun createQuery(): String =
        "DELETE FROM `meeting_table` WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: MeetingTableEntity) {
        statement.bindLong(1, entity.id)
    }
}
