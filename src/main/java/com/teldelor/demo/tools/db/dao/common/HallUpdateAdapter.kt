/*
 * Updates one hall row from a HallEntity, finding it by id; OR ABORT makes a constraint violation
 * stop the statement and undo its own change.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.HallEntity

internal class HallUpdateAdapter  : EntityDeleteOrUpdateAdapter<HallEntity>() {
    override fun createQuery(): String =
        "UPDATE OR ABORT `hall` SET `id` = ?,`title` = ?,`coords` = ?,`url` = ? WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: HallEntity) {
        statement.bindLong(1, entity.id)
        val title = entity.title
        if (title == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, title)
        }
        val coords = entity.coords
        if (coords == null) {
            statement.bindNull(3)
        } else {
            statement.bindText(3, coords)
        }
        val url = entity.url
        if (url == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, url)
        }
        // The id is bound again for the WHERE clause, so entity id 7 gives SET id = 7 ... WHERE id
        // = 7; the key keeps its value, and nothing changes when no row has id 7.
        statement.bindLong(5, entity.id)
    }
}
