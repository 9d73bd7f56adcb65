/*
 * Deletes one session row by primary key, binding only the entity's id into the query's single
 * placeholder.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.SessionEntity

class SessionDeleteAdapter : EntityDeleteOrUpdateAdapter<SessionEntity>() {
    protected override fun createQuery(): String = "DELETE FROM `session` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: SessionEntity) {
        // No other field is read; an id with no matching row deletes nothing.
        statement.bindLong(1, entity.id)
    }
}
