/*
 * Updates one meeting_table row found by id, with OR ABORT undoing the statement if a constraint
 * is violated.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.MeetingTableEntity

internal class MeetingTableUpdateAdapter  : EntityDeleteOrUpdateAdapter<MeetingTableEntity>() {
    override fun createQuery(): String =
        "UPDATE OR ABORT `meeting_table` SET `id` = ?,`title` = ?,`zone` = ? WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: MeetingTableEntity) {
        statement.bindLong(1, entity.id)
        val title = entity.title
        if (title == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, title)
        }
        statement.bindLong(3, entity.zone)
        // The fourth parameter repeats the id for the WHERE clause; with id 3 this is SET id = 3
        // ... WHERE id = 3, and no row changes when id 3 is absent.
        statement.bindLong(4, entity.id)
    }
}
