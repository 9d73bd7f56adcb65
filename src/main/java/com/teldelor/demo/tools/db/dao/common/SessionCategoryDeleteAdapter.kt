/*
 * Deletes the session category row whose id matches the entity's; the rest of the entity is not
 * read.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.SessionCategoryEntity

class SessionCategoryDeleteAdapter : EntityDeleteOrUpdateAdapter<SessionCategoryEntity>() {
    protected override fun createQuery(): String = "DELETE FROM `session_category` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: SessionCategoryEntity) {
        // Binds the only placeholder, which is the WHERE key.
        statement.bindLong(1, entity.id)
    }
}
