/*
 * Room delete adapter for the session table, which removes SessionEntity rows by their id.
 */
package com.teldelor.demo.tools.db.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.SessionEntity

internal class SessionDeleteAdapter : EntityDeleteOrUpdateAdapter<SessionEntity>() {
    /**
     * Rows are matched by id only. The entity's other fields play no part, and an unknown id
     * deletes nothing.
     */
    protected override fun createQuery(): String =
        "DELETE FROM `session` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: SessionEntity) {
        // For an entity with id 42, the delete runs with 42 as its only argument.
        statement.bindLong(1, entity.id)
    }
}
