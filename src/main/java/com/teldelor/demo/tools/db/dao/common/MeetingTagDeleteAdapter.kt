/*
 * Deletes the meeting_tag row whose id equals the entity's id; no other field of the entity is
 * bound.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.MeetingTagEntity

internal class MeetingTagDeleteAdapter  : EntityDeleteOrUpdateAdapter<MeetingTagEntity>() {
    override fun createQuery(): String =
        "DELETE FROM `meeting_tag` WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: MeetingTagEntity) {
        statement.bindLong(1, entity.id)
    }
}
