/*
 * Rewrites a session category matched by id, setting every column including order_num; OR ABORT
 * raises an error and undoes the statement on a constraint conflict.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.SessionCategoryEntity

class SessionCategoryUpdateAdapter : EntityDeleteOrUpdateAdapter<SessionCategoryEntity>() {
    protected override fun createQuery(): String = "UPDATE OR ABORT `session_category` SET `id` = ?,`title` = ?,`description` = ?,`color` = ?,`order_num` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: SessionCategoryEntity) {
        statement.bindLong(1, entity.id)
        val title: String? = entity.title
        if (title == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, title)
        }
        val description: String? = entity.description
        if (description == null) {
            statement.bindNull(3)
        } else {
            statement.bindText(3, description)
        }
        val color: String? = entity.color
        if (color == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, color)
        }
        // order fills order_num at position 5, just before the WHERE key.
        statement.bindLong(5, entity.order)
        // The WHERE key is the same id as position 1, so the row keeps its key.
        statement.bindLong(6, entity.id)
    }
}
