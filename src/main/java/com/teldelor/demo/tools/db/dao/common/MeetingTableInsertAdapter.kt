/*
 * Writes a MeetingTableEntity with INSERT OR REPLACE, so a row that conflicts on a uniqueness
 * constraint is replaced; a null title is bound as SQL NULL and zone is always bound as an
 * integer.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.MeetingTableEntity

internal class MeetingTableInsertAdapter  : EntityInsertAdapter<MeetingTableEntity>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `meeting_table` (`id`,`title`,`zone`) VALUES (?,?,?)"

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
