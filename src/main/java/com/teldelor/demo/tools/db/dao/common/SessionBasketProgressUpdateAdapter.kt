/*
 * Partially updates a session row, setting only basket_progress from a small update model and
 * leaving every other session column as it was.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.update.SessionBasketProgressUpdate

class SessionBasketProgressUpdateAdapter : EntityDeleteOrUpdateAdapter<SessionBasketProgressUpdate>() {
    protected override fun createQuery(): String = "UPDATE OR ABORT `session` SET `id` = ?,`basket_progress` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: SessionBasketProgressUpdate) {
        statement.bindLong(1, entity.id)
        // SQLite has no boolean type, so true is bound as 1 and false as 0.
        val progressValue: Int = if (entity.progress) 1 else 0
        statement.bindLong(2, progressValue.toLong())
        // WHERE key; it is the same id as position 1, so the row keeps its key.
        statement.bindLong(3, entity.id)
    }
}
