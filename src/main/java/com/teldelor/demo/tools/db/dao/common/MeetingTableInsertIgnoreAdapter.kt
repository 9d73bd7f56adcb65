/*
 * Writes a MeetingTableEntity with INSERT OR IGNORE, so a conflicting row is skipped without
 * error; a null title becomes SQL NULL and zone is bound as an integer.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.MeetingTableEntity

internal class MeetingTableInsertIgnoreAdapter  : EntityInsertAdapter<MeetingTableEntity>() {
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `meeting_table` (`id`,`title`,`zone`) VALUES (?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: MeetingTableEntity) {
        statement.bindLong(1, entity.id)
        val title = entity.title
        if (title == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, title)
        }
        statement.bindLong(3, entity.zone)
    }
}
