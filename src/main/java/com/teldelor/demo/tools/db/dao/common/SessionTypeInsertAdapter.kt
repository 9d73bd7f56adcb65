/*
 * Writes a session type into sessiontype with INSERT OR REPLACE, so an existing type with the same
 * id is overwritten.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.SessionTypeEntity

class SessionTypeInsertAdapter : EntityInsertAdapter<SessionTypeEntity>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `sessiontype` (`id`,`title`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: SessionTypeEntity) {
        statement.bindLong(1, entity.id)
        val title: String? = entity.title
        // A null title is stored as SQL NULL, so the second placeholder is set on every call.
        if (title == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, title)
        }
    }
}
