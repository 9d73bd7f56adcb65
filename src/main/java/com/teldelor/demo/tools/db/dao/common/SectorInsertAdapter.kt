/*
 * Writes a sector entity into the sector table with INSERT OR REPLACE, so a row that already has
 * the same id is removed and written again from this entity. The four placeholders are filled in
 * column order: id, title, hall, coords.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.SectorEntity

class SectorInsertAdapter : EntityInsertAdapter<SectorEntity>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `sector` (`id`,`title`,`hall`,`coords`) VALUES (?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: SectorEntity) {
        // Placeholder indexes start at 1, so index 1 is the id column.
        statement.bindLong(1, entity.id)
        val title: String? = entity.title
        // Every nullable field binds SQL NULL when absent, so each placeholder is set on every
        // call and none keeps a value from an earlier entity when the statement is reused.
        if (title == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, title)
        }
        val hall: Long? = entity.hall
        if (hall == null) {
            statement.bindNull(3)
        } else {
            statement.bindLong(3, hall)
        }
        val coords: String? = entity.coords
        if (coords == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, coords)
        }
    }
}
